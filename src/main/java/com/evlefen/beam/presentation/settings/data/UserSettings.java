package com.evlefen.beam.presentation.settings.data;

/**
 * One row of the settings list. The type picks the row layout and the subtype tells apart rows of
 * the same type; the meaning of value and checked depends on the row.
 */
public class UserSettings {

    private int type;
    private int subType = 0;
    private String title;
    private String value;
    private boolean checked;
    private boolean showSaveButton;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean showSaveButton() {
        return showSaveButton;
    }

    public void setShowSaveButton(boolean showSaveButton) {
        this.showSaveButton = showSaveButton;
    }
}
