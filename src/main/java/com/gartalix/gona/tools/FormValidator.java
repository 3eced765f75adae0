package com.gartalix.gona.tools;

/** Checks of form input (one class for the tools, util and validation FormValidator names). */
public class FormValidator {

    /** 6 to 16 characters, as the login screen checks. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** name@domain.tld, as the package order form checks the contact's email. */
    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Chinese characters, letters, digits, '_' and '-' (profile nickname). */
    public static boolean isNickname(String nickname) {
        return nickname != null && nickname.matches("[\\u4e00-\\u9fa5\\w-]+");
    }

    /** A person's name: Chinese characters or letters, with spaces or the middle dot between parts. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5a-zA-Z]+([ ·][\\u4e00-\\u9fa5a-zA-Z]+)*");
    }

    /** True when the text holds a symbol or punctuation (anything but Chinese, letters, digits, '_', spaces, '·'). */
    public static boolean containsSpecialChars(String text) {
        return text != null && java.util.regex.Pattern.compile("[^\\u4e00-\\u9fa5\\w\\s·]").matcher(text).find();
    }

    /** Six digits. */
    public static boolean isValidPostCode(String postCode) {
        return postCode != null && postCode.matches("\\d{6}");
    }

    /** 18-character resident ID: 17 digits and a check character (digit or X) that matches them. */
    public static boolean isIdCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** 5 to 9 letters or digits. */
    public static boolean isPassportValid(String number) {
        return number != null && number.matches("[A-Za-z0-9]{5,9}");
    }

    /** 6 to 20 letters or digits. */
    public static boolean isSoldierCardValid(String number) {
        return number != null && number.matches("[\\p{L}0-9]{6,20}");
    }

    /** Hong Kong/Macau pass: a letter and 8 digits. */
    public static boolean isHkCardValid(String number) {
        return number != null && number.matches("[A-Za-z]\\d{8}");
    }
}
