package net.duohuo.magappx.chat.util;

/**
 * Turns a chat group id into the id of the group's notification.
 */
public class SubGroupId {

    /**
     * The group id's digits, cut to the last 9 so the number fits an int: "1234567890123" gives
     * 567890123. One group always gets the same id, so its newer notification replaces the older.
     */
    public static int sub(String groupId) {
        String digits = groupId.replaceAll("\\D", "");
        if (digits.length() > 9) {
            digits = digits.substring(digits.length() - 9);
        }
        return Integer.valueOf(digits);
    }
}
