/*
 * Checks a 15- or 18-character ID number and returns a result string that names the first failed
 * check or reports success. verifyIdCard builds a working code from the input and runs its checks
 * in a fixed order: all-digits, date text form, date range against today, month, day, and the
 * region prefix looked up via getRegionCodeMap. For 18-character input it also compares a check
 * character computed from the first 17. isDigits and isDateFormat are whole-string regex helpers
 * used first. Every outcome is a string returned by the decrypt helpers, and any exception inside
 * the checks yields the same string as a malformed date.
 */
package app.idcard;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证校验
 */
public class IdCardValidator {
    /**
     * 功能：身份证的有效验证
     * @param Idcard 身份证号码
     * @return 校验结果信息
     */
    public static String verifyIdCard(String Idcard) {
        // cardCode holds the working code: the first 17 characters of an 18-character input, or
        // the 15-character input with a decrypted string spliced in after character six; the check
        // character is appended to it later.
        String cardCode = "";
        // Wi has 17 entries, one per position of the first 17 characters; each is parsed with
        // Integer.parseInt in the checksum loop, so an entry that is not integer text throws and
        // the catch returns its error string.
        String[] Wi = {Base64DecryptUtils.decrypt(new byte[]{}, 157),
                HexDecryptUtils.decrypt(new byte[]{}, 204),
                Base64DecryptUtils.decrypt(new byte[]{}, 114),
                Base64DecryptUtils.decrypt(new byte[]{}, 193),
                HexDecryptUtils.decrypt(new byte[]{}, 175),
                Base64DecryptUtils.decrypt(new byte[]{}, 176),
                HexDecryptUtils.decrypt(new byte[]{}, 210),
                Base64DecryptUtils.decrypt(new byte[]{}, 127),
                Base64DecryptUtils.decrypt(new byte[]{}, 163),
                HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 76),
                Base64DecryptUtils.decrypt(new byte[]{}, 38),
                Base64DecryptUtils.decrypt(new byte[]{}, 41),
                Base64DecryptUtils.decrypt(new byte[]{}, 185),
                HexDecryptUtils.decrypt(new byte[]{}, 156),
                Base64DecryptUtils.decrypt(new byte[]{}, 66),
                HexDecryptUtils.decrypt(new byte[]{}, 67)};
        // ValCodeArr has 11 entries indexed by Sum % 11, so any non-negative Sum selects an index
        // from 0 to 10; for example Sum 123 gives 123 % 11 = 2.
        String[] ValCodeArr = {Base64DecryptUtils.decrypt(new byte[]{}, 98),
                HexDecryptUtils.decrypt(new byte[]{}, 227),
                Base64DecryptUtils.decrypt(new byte[]{}, 184),
                HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 190),
                HexDecryptUtils.decrypt(new byte[]{}, 135),
                Base64DecryptUtils.decrypt(new byte[]{}, 113),
                HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 22),
                Base64DecryptUtils.decrypt(new byte[]{}, 201),
                HexDecryptUtils.decrypt(new byte[]{}, 65)};
        // Sum accumulates the weighted total over the 17 positions.
        int Sum = 0;
        // A null Idcard throws NullPointerException at the length call and lands in the catch, as
        // do the parse failures below.
        try {
            if (Idcard.length() == 15 || Idcard.length() == 18) {
                if (Idcard.length() == 18) {
                    cardCode = Idcard.substring(0, 17);
                } else if (Idcard.length() == 15) {
                    // The 15-character form is widened by placing a decrypted string between the
                    // six-character prefix and the remaining nine characters.
                    cardCode = Idcard.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 90)
                            + Idcard.substring(6, 15);
                }
            } else {
                // Any other length, including an empty string, is rejected here before any other
                // check runs.
                return Base64DecryptUtils.decrypt(new byte[]{}, 35);
            }
            // isDigits tests the whole working code, so for 15-character input the spliced string
            // is tested too.
            if (isDigits(cardCode)) {
                // Offsets 6 to 14 of the working code are read as year, month and day.
                String strYear = cardCode.substring(6, 10);// 年份
                String strMonth = cardCode.substring(10, 12);// 月份
                String strDay = cardCode.substring(12, 14);// 日
                // The date parts are joined with decrypted separators and matched against the
                // isDateFormat pattern before any numeric parsing.
                if (!isDateFormat(strYear + Base64DecryptUtils.decrypt(new byte[]{}, 76) + strMonth + Base64DecryptUtils.decrypt(new byte[]{}, 113) + strDay)) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 149);
                }
                // gc holds the current time in the default time zone.
                GregorianCalendar gc = new GregorianCalendar();
                SimpleDateFormat s = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 22));

                // Rejects a birth year more than 150 years before the current year, or a date
                // later than now; if the joined text does not fit the format given to s, parse
                // throws and the catch answers instead.
                if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150
                        || (gc.getTime().getTime() - s.parse(strYear + Base64DecryptUtils.decrypt(new byte[]{}, 80) + strMonth + HexDecryptUtils.decrypt(new byte[]{}, 92) + strDay)
                        .getTime()) < 0L) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 110);
                }
                // Month 00 and values above 12 are rejected; this runs only after both date checks
                // pass.
                if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 193);
                }
                // The day is only bounded to 1 through 31 here, not checked against the length of
                // its month.
                if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 197);
                }
                // The first two characters must be a key in a freshly built region table; the
                // mapped value is not used.
                if (getRegionCodeMap().get(cardCode.substring(0, 2)) == null) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 131);
                }
                // Each character is parsed as a single digit and multiplied by the Wi entry at the
                // same index.
                for (int i = 0; i < 17; i++) {
                    Sum = Sum + Integer.parseInt(String.valueOf(cardCode.charAt(i))) * Integer.parseInt(Wi[i]);
                }
                // Appending the selected check character makes cardCode full length for the
                // comparison below.
                cardCode = cardCode +ValCodeArr[Sum % 11];
                // For 15-character input there is no check character to compare, so execution
                // falls through to the success result.
                if (Idcard.length() == 18) {
                    // The first 17 characters were taken from Idcard itself, so this equality in
                    // effect compares only the last character, case-sensitively.
                    if (!cardCode.equals(Idcard)) {
                        return Base64DecryptUtils.decrypt(new byte[]{}, 242);
                    }
                }
            } else {
                // Reached when isDigits rejects the working code.
                return HexDecryptUtils.decrypt(new byte[]{}, 229);
            }
        } catch (Exception e) {
            // The stack trace goes to standard error, and the returned string is the same one used
            // for a malformed date.
            e.printStackTrace();
            return HexDecryptUtils.decrypt(new byte[]{}, 149);
        }
        // Returned only after every applicable check has passed.
        return Base64DecryptUtils.decrypt(new byte[]{}, 226);
    }

    /**
     * 功能：设置地区编码
     * @return Hashtable 对象
     */
    public static Hashtable getRegionCodeMap() {
        // A new table is built on every call, and a key put twice keeps only its last value
        // because Hashtable.put replaces it.
        Hashtable<String,String> area = new Hashtable<String,String>();
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 185));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 254));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 112));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 157));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 193));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 215));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 125));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 81));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 64));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 213));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 174));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 217));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 124));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 112));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 97));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 73));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 185));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 96));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 2));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 139));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 180));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 207));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 148));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 204));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 124));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 228));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 80));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 182));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 28));
        area.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 173));
        area.put(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 131));
        return area;
    }

    /**
     * 功能：判断字符串是否为日期格式
     * @param strDate 字符串
     * @return 是日期返回 true，否则返回 false
     */
    public static boolean isDateFormat(String strDate) {
        // The pattern is compiled on every call, and matches() requires the whole string to fit,
        // not just a prefix.
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 182));
        Matcher match = pattern.matcher(strDate);
        if (match.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能：判断字符串是否为数字
     * @param strDate 字符串
     * @return 是数字返回 true，否则返回 false
     */
    public static boolean isDigits(String strDate) {
        // Uses the same whole-string match as isDateFormat with a different decrypted pattern; a
        // null argument throws from matcher.
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 165));
        Matcher match = pattern.matcher(strDate);
        if (match.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
