/*
 * Gathers the panic settings for saving through setters only; Gson writes each field under its
 * Java name unless a naming policy changes it.
 */
package com.evlefen.beam.api.api.model;

/**
 * Request body that saves the panic settings; uses the same JSON names as Panic.
 */
public class PanicBody {

    private String messageNote;
    private String username;
    /**
     * The boolean fields keep the is prefix in their names, so setFlashEnabled and setEnabled
     * write isFlashEnabled and isEnabled, and those are the keys sent.
     */
    private boolean isFlashEnabled;
    private boolean isEnabled;
    /**
     * Up to four recipients, each in its own field; an unset one stays null.
     */
    private String recepient1;
    private String recepient2;
    private String recepient3;
    private String recepient4;

    public void setMessageNote(String messageNote) {
        this.messageNote = messageNote;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        isFlashEnabled = flashEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setRecepient1(String recepient1) {
        this.recepient1 = recepient1;
    }

    public void setRecepient2(String recepient2) {
        this.recepient2 = recepient2;
    }

    public void setRecepient3(String recepient3) {
        this.recepient3 = recepient3;
    }

    public void setRecepient4(String recepient4) {
        this.recepient4 = recepient4;
    }
}
