/*
 * Compares dotted version strings part by part. Each part is a leading decimal number plus any
 * suffix up to the next dot. The two static checks read the stored firmware version and report
 * whether it is at least 1.3.31 or 1.4.2. A null context, manager or version makes them return
 * false. compare walks two tokenizers in step and ignores trailing zero parts, so "1.4" equals
 * "1.4.0".
 */
package com.evlefen.beam.util;

import android.content.Context;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;

import java.util.Comparator;

public class VersionComparator implements Comparator {

    public static boolean checkSupport5Sec(Context context){
        if (context == null) return false;
        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(context);
        String FWVersion = sharedPrefManager.getFWVersion();
        if (FWVersion == null) return false;
        // Compares numerically, not as text: "1.3.4" against "1.3.31" gives 4 < 31, so the result
        // is -1 and the check returns false.
        int compare = new VersionComparator().compare(FWVersion, "1.3.31");
        return compare >= 0;
    }

    public static boolean checkSupportGifInSlideShow(SharedPrefManager sharedPrefManager){
        if (sharedPrefManager == null) return false;
        String FWVersion = sharedPrefManager.getFWVersion();
        if (FWVersion == null) return false;
        int compare = new VersionComparator().compare(FWVersion, "1.4.2");
        return compare >= 0;
    }

    public boolean equals(Object v1, Object v2) {
        return (compare(v1, v2) == 0);
    }

    /**
     * The one-argument form always compares against the fixed version 1.4.2.
     */
    public boolean isGreater(Object v1) {
        return (compare(v1, "1.4.2") > 0);
    }

    public boolean isGreater(Object v1, Object v2) {
        return (compare(v1, v2) > 0);
    }

    @Override
    public int compare(Object o1, Object o2){
        // Both arguments must be Strings; a null one makes the tokenizer throw
        // IllegalArgumentException.
        String v1 = (String)o1, v2 = (String)o2;
        VersionTokenizer tokenizer1 = new VersionTokenizer(v1);
        VersionTokenizer tokenizer2 = new VersionTokenizer(v2);

        while (tokenizer1.MoveNext()) {
            if (!tokenizer2.MoveNext()) {
                do {
                    int number1 = tokenizer1.getNumber();
                    String suffix1 = tokenizer1.getSuffix();
                    if (number1 != 0 || suffix1.length() != 0) {
                        // Version one is longer than number two, and non-zero
                        return 1;
                    }
                }
                while (tokenizer1.MoveNext());
                return 0;
            }

            int number1 = tokenizer1.getNumber();
            String suffix1 = tokenizer1.getSuffix();
            int number2 = tokenizer2.getNumber();
            String suffix2 = tokenizer2.getSuffix();

            if (number1 < number2) {
                // Number one is less than number two
                return -1;
            }
            if (number1 > number2) {
                // Number one is greater than number two
                return 1;
            }

            boolean empty1 = suffix1.length() == 0;
            boolean empty2 = suffix2.length() == 0;

            if (empty1 && empty2) continue; // No suffixes
            // A part without a suffix ranks above the same number with one.
            if (empty1) return 1; // First suffix is empty (1.2 > 1.2b)
            if (empty2) return -1; // Second suffix is empty (1.2a < 1.2)

            // Lexical comparison of suffixes
            int result = suffix1.compareTo(suffix2);
            if (result != 0) return result;

        }
        // This mirrors the case above: leftover non-zero parts of the second version make the
        // first one smaller.
        if (tokenizer2.MoveNext()) {
            do {
                int number2 = tokenizer2.getNumber();
                String suffix2 = tokenizer2.getSuffix();
                if (number2 != 0 || suffix2.length() != 0) {
                    // Version two is longer than version one, and non-zero
                    return -1;
                }
            }
            while (tokenizer2.MoveNext());

            return 0;
        }
        else {
            // Both versions have the same length
            return 0;
        }
    }


    /**
     * Holds a cursor over one version string. Each MoveNext fills number and suffix for the next
     * dot-separated part.
     */
    class VersionTokenizer {
        private final String _versionString;
        private final int _length;

        private int _position;
        private int _number;
        private String _suffix;
        private boolean _hasValue;

        public int getNumber() {
            return _number;
        }

        public String getSuffix() {
            return _suffix;
        }

        public boolean hasValue() {
            return _hasValue;
        }

        public VersionTokenizer(String versionString) {
            if (versionString == null)
                throw new IllegalArgumentException("versionString is null");

            _versionString = versionString;
            _length = versionString.length();
        }

        /**
         * Resets the current part first, so after it returns false the number is 0 and the suffix
         * is empty. An empty string yields no parts and compares equal to "0".
         */
        public boolean MoveNext() {
            _number = 0;
            _suffix = "";
            _hasValue = false;

            // No more characters
            if (_position >= _length)
                return false;

            _hasValue = true;

            while (_position < _length) {
                char c = _versionString.charAt(_position);
                // The first non-digit ends the number, e.g. "2b" gives 2 with suffix "b", and "b"
                // alone gives 0 with suffix "b".
                if (c < '0' || c > '9') break;
                _number = _number * 10 + (c - '0');
                _position++;
            }

            int suffixStart = _position;

            // The suffix runs to the next dot and can contain digits, e.g. "2b3" gives 2 with
            // suffix "b3".
            while (_position < _length) {
                char c = _versionString.charAt(_position);
                if (c == '.') break;
                _position++;
            }

            _suffix = _versionString.substring(suffixStart, _position);

            // Steps past the dot. A trailing dot, as in "1.2.", therefore leaves nothing for
            // another part.
            if (_position < _length) _position++;

            return true;
        }
    }
}
