/*
 * Provides static checks for strings, lists, e-mail addresses, URLs, passwords and
 * case-insensitive substring presence. The is…Valid methods first reject null or empty input, then
 * apply a pattern or a length rule.
 */
package com.evlefen.beam.util;

import android.support.annotation.Nullable;
import android.util.Patterns;

import java.util.List;
import java.util.regex.Pattern;

public class Validator
{
    public static boolean isStringValid(@Nullable String stringForValidation)
    {
        return (stringForValidation != null && !stringForValidation.isEmpty());
    }

    public static boolean isListValid(@Nullable List<?> listForValidation)
    {
        return (listForValidation != null && !listForValidation.isEmpty());
    }

    public static boolean isEmailValid(String emailForValidation)
    {
        return isStringValid(emailForValidation)
               && emailPatternMatches(emailForValidation);
    }

    public static boolean isUrlValid(String urlForValidation)
    {
        return isStringValid(urlForValidation)
               && urlPatternMatches(urlForValidation);
    }

    /**
     * Unlike isEmailValid, this method does not guard against null, so call it only with a
     * non-null string.
     */
    public static boolean emailPatternMatches(String emailForValidation)
    {
        String regexUserName = "^[_A-Za-z0-9-\\+\\.]+(\\.[_A-Za-z0-9-]+)*";
        String regexDomainName = "@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*";
        String regexDomainExtension = "(\\.[A-Za-z]{2,})$";
        String regexEmail = regexUserName + regexDomainName + regexDomainExtension;

        Pattern pattern = Pattern.compile(regexEmail);
        return pattern.matcher(emailForValidation).matches();
    }

    public static boolean urlPatternMatches(String urlForValidation)
    {
        // Uses the platform's WEB_URL pattern, and the whole string must match, not just a part of
        // it.
        return Patterns.WEB_URL.matcher(urlForValidation).matches();
    }

    public static boolean isPasswordValid(@Nullable String passwordForValidation)
    {
        // Length is counted in UTF-16 chars, so "12345678" passes and "1234567" fails.
        return isStringValid(passwordForValidation)
               && passwordForValidation.length() >= 8;
    }

    public static boolean stringMessageContainsStringResource(@Nullable String message, String jdkExampleThatMustBeIncludedInMessage)
    {
        // Upper-cases both strings in the default locale and tests containment. A null message
        // gives false, while the second argument must be non-null.
        return (message != null && message.toUpperCase().indexOf(jdkExampleThatMustBeIncludedInMessage.toUpperCase()) != -1);
    }

    public static boolean isObjectValid(@Nullable Object object){
        return object != null;
    }
}
