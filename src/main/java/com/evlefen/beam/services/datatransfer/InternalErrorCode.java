/*
 * Maps five internal failure codes, 1 to 5, to short text prefixes for messages.
 */
package com.evlefen.beam.services.datatransfer;

public class InternalErrorCode {

    public static final int ERROR_TIMEOUT = 1;
    /**
     * Each description ends with a colon and a space so that a detail message can be appended
     * after it.
     */
    public static final String ERROR_TIMEOUT_DESCRIPTION = "ERROR_TIMEOUT: ";

    public static final int BLE_ADAPTER_NOT_INITIALIZED = 2;
    public static final String BLE_ADAPTER_NOT_INITIALIZED_DESCRIPTION = "BLE_ADAPTER_NOT_INITIALIZED: ";

    public static final int BLE_SERVICE_NOT_FOUND = 3;
    public static final String BLE_SERVICE_NOT_FOUND_DESCRIPTION = "BLE_SERVICE_NOT_FOUND: ";

    public static final int FAIL_READ_CHARACTERISTIC = 4;
    public static final String FAIL_READ_CHARACTERISTIC_DESCRIPTION = "FAIL_READ_CHARACTERISTIC: ";

    public static final int EXTERNAL_STOP_TRANSFER_CALL = 5;
    public static final String EXTERNAL_STOP_TRANSFER_CALL_DESCRIPTION = "EXTERNAL_STOP_TRANSFER_CALL: ";

    /**
     * Returns the prefix for a known code; any other value, including 0 or a negative number,
     * matches no case.
     */
    public static String codeToDescription(int code) {
        switch (code) {
            case ERROR_TIMEOUT:
                return ERROR_TIMEOUT_DESCRIPTION;
            case BLE_ADAPTER_NOT_INITIALIZED:
                return BLE_ADAPTER_NOT_INITIALIZED_DESCRIPTION;
            case BLE_SERVICE_NOT_FOUND:
                return BLE_SERVICE_NOT_FOUND_DESCRIPTION;
            case FAIL_READ_CHARACTERISTIC:
                return FAIL_READ_CHARACTERISTIC_DESCRIPTION;
            case EXTERNAL_STOP_TRANSFER_CALL:
                return EXTERNAL_STOP_TRANSFER_CALL_DESCRIPTION;
        }
        // Unknown codes yield null, so string concatenation prints "null" and calling a method on
        // the result throws NullPointerException.
        return null;
    }
}
