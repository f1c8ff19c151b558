/*
 * Decides whether the current Android device satisfies a filter rule by checking each of the
 * rule's conditions against device data. isRuleMatched looks up a CoverItem by id in a
 * FilterConfig and requires every ServerConfig condition in its list to pass isConditionMet. Each
 * condition's name picks the data source: names starting with PREFIX read a system property
 * through getSystemProperty, SDK_INT_KEY compares integers through compareVersion, and any other
 * name reads a Build field through getBuildInfo before matchesValue applies the operator. In every
 * condition getVersion gives the expected value and getUrl gives the operator name.
 */
package nc.renaelcrepus.tna.moc;

import nc.renaelcrepus.accessibility.CoverItem;
import nc.renaelcrepus.accessibility.FilterConfig;
import nc.renaelcrepus.accessibility.ServerConfig;
import nc.renaelcrepus.accessibility.SpeedResultList;
import nc.renaelcrepus.accessibility.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

// 设备类型检测器
public class TypeChecker {
    public static final String UNUSED_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Operator names. compareVersion matches them exactly, while matchesValue ignores case, so a
     * token's letter case matters only for SDK conditions.
     */
    public static final String EQUAL_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String GREATER_EQUAL_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String LESS_EQUAL_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String GREATER_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String NOT_EQUAL_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String LESS_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String CONTAINS_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String INCLUDES_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String CONTAINS_ANY_OP = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Key names that getBuildInfo maps to Build fields; they are assigned once in the static block
     * below.
     */
    public static final String ID_KEY;
    public static final String DISPLAY_KEY;
    public static final String PRODUCT_KEY;
    public static final String DEVICE_KEY;
    public static final String MANUFACTURER_KEY;
    public static final String MODEL_KEY;
    public static final String BRAND_KEY;
    public static final String RELEASE_KEY;
    public static final String SDK_INT_KEY;
    /**
     * Names starting with this value are read as system properties by isConditionMet, and
     * getSystemProperty returns an empty string for any other name.
     */
    public static final String PREFIX;

    static {
        ID_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        DISPLAY_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        PRODUCT_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        DEVICE_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        MANUFACTURER_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        MODEL_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        BRAND_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        RELEASE_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        SDK_INT_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        PREFIX = StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    // 获取系统属性
    public static String getSystemProperty(String propName) {
        // This branch only decodes a string and then falls through, so an empty name still goes on
        // to the prefix test; a null name throws before this.
        if (propName.isEmpty()) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        // Any name without the prefix gets an empty string back before any reflection is done or
        // any process is started.
        if (!propName.startsWith(PREFIX)) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return "";
        }
        String result = "";

        // Up to API 27 (O_MR1) the value is read by reflection on a class and a
        // one-String-argument method, both named by decoded strings; newer releases run a command
        // instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
                java.lang.reflect.Method method = clazz.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), String.class);
                // If any of the five caught reflection exceptions is thrown, it is printed and
                // result stays the empty string.
                Object instance = clazz.newInstance();
                result = (String) method.invoke(instance, propName);
            } catch (ClassNotFoundException err) {
                err.printStackTrace();
            } catch (NoSuchMethodException err) {
                err.printStackTrace();
            } catch (IllegalAccessException err) {
                err.printStackTrace();
            } catch (InstantiationException err) {
                err.printStackTrace();
            } catch (InvocationTargetException err) {
                err.printStackTrace();
            }
        } else {
            BufferedReader bufferedReader = null;
            try {
                String propertyCmd = StringDecoder.decode(new byte[] {}, new byte[] {});
                // The property name is appended directly to the decoded command text, and only the
                // first line of the output is kept; readLine gives null when there is no output.
                Process process = Runtime.getRuntime().exec(propertyCmd + propName);
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                result = bufferedReader.readLine();
                // The reader is closed here and again in finally, and closing a BufferedReader
                // that is already closed has no effect.
                bufferedReader.close();
            } catch (IOException err) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                err.getMessage();
                // An IOException gives null rather than the empty string that the reflection path
                // leaves, so callers can receive either one.
                result = null;
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException err) {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    err.getMessage();
                }
            }
        }
        return result;
    }

    // 检查指定规则项的所有条件是否都满足当前设备
    public static boolean isRuleMatched(FilterConfig filterConfig, int itemId) {
        CoverItem filterItem = null;

        // A null config and an id with no item both leave filterItem null, and the check below
        // turns that into false.
        if (filterConfig == null) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
        } else {
            filterItem = filterConfig.itemsById.get(itemId);

            if (filterItem == null) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else {
                String logMessage = StringDecoder.decode(new byte[] {}, new byte[] {}) + filterItem;
            }
        }

        if (filterItem == null) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }

        SpeedResultList itemList = filterItem.itemList;
        if (itemList == null) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }

        List<ServerConfig> checkItems = itemList.items;
        if (checkItems == null) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }

        // The first condition that fails ends the loop with false. An empty condition list skips
        // the loop and the rule matches.
        for (ServerConfig item : checkItems) {
            if (!isConditionMet(item)) {
                return false;
            }
        }

        StringDecoder.decode(new byte[] {}, new byte[] {});
        return true;
    }

    // 按键名读取对应的Build信息，未知键返回空串
    public static String getBuildInfo(String key) {
        // An empty key gives an empty string; a null key throws on isEmpty.
        if (key.isEmpty()) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return "";
        }
        String value = "";
        if (key.equals(BRAND_KEY)) {
            value = Build.BRAND;
        } else if (key.equals(DEVICE_KEY)) {
            value = Build.DEVICE;
        } else if (key.equals(DISPLAY_KEY)) {
            value = Build.DISPLAY;
        } else if (key.equals(ID_KEY)) {
            value = Build.ID;
        } else if (key.equals(MANUFACTURER_KEY)) {
            value = Build.MANUFACTURER;
        } else if (key.equals(MODEL_KEY)) {
            value = Build.MODEL;
        } else if (key.equals(PRODUCT_KEY)) {
            value = Build.PRODUCT;
        } else if (key.equals(RELEASE_KEY)) {
            value = Build.VERSION.RELEASE;
        } else if (key.equals(SDK_INT_KEY)) {
            // The SDK level is turned into decimal text, for example 33 becomes "33", so string
            // operators can compare it.
            value = String.valueOf(Build.VERSION.SDK_INT);
        } else {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return "";
        }

        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        return value;
    }

    // 比较版本号
    public static boolean compareVersion(int expected, int current, String operator) {
        // An empty operator gives false here, and any operator that matches none of the six
        // branches also ends with false.
        if (operator.isEmpty()) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }
        // current is always the left operand. For example, with expected 26, current 30 and
        // GREATER_EQUAL_OP, the test is 30 >= 26, which is true.
        if (operator.equals(NOT_EQUAL_OP)) {
            return current != expected;
        } else if (operator.equals(EQUAL_OP)) {
            return current == expected;
        } else if (operator.equals(GREATER_EQUAL_OP)) {
            return current >= expected;
        } else if (operator.equals(GREATER_OP)) {
            return current > expected;
        } else if (operator.equals(LESS_EQUAL_OP)) {
            return current <= expected;
        } else if (operator.equals(LESS_OP)) {
            return current < expected;
        }
        StringDecoder.decode(new byte[] {}, new byte[] {});
        return false;
    }

    // 按操作符比较规则值与实际值
    public static boolean matchesValue(String expected, String actual, String operator) {
        // Any null or empty input gives false, so a condition with a missing value never matches,
        // even for NOT_EQUAL_OP.
        if (TextUtils.isEmpty(expected) || TextUtils.isEmpty(actual) || TextUtils.isEmpty(operator))
            return false;

        // CONTAINS_OP, INCLUDES_OP and CONTAINS_ANY_OP all test for a case-sensitive substring,
        // since lastIndexOf >= 0 holds exactly when contains does. EQUAL_OP ignores case, and
        // NOT_EQUAL_OP negates the substring test rather than the equality test. With expected
        // "abc" and actual "xabcx", both EQUAL_OP and NOT_EQUAL_OP give false.
        if (operator.equalsIgnoreCase(CONTAINS_OP)) {
            return actual.contains(expected);
        } else if (operator.equalsIgnoreCase(EQUAL_OP)) {
            return actual.equalsIgnoreCase(expected);
        } else if (operator.equalsIgnoreCase(INCLUDES_OP)) {
            return actual.contains(expected);
        } else if (operator.equalsIgnoreCase(NOT_EQUAL_OP)) {
            return !actual.contains(expected);
        } else if (operator.equalsIgnoreCase(CONTAINS_ANY_OP)) {
            return actual.lastIndexOf(expected) >= 0;
        } else if (operator.equalsIgnoreCase(GREATER_EQUAL_OP)) {
            try {
                // If actual starts with either decoded string, exactly one character is dropped
                // from both actual and expected before parsing, whatever expected starts with.
                // Otherwise both values are parsed whole, so "10.5" against "9" compares 10.5 >=
                // 9.0 as numbers, not as text.
                if (actual.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {})) || actual.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                    float num1 = Float.parseFloat(actual.substring(1));
                    float num2 = Float.parseFloat(expected.substring(1));
                    return num1 >= num2;
                } else {
                    float num1 = Float.parseFloat(actual);
                    float num2 = Float.parseFloat(expected);
                    return num1 >= num2;
                }
            } catch (NumberFormatException e) {
                // Text that cannot be parsed as a float makes the condition fail instead of
                // throwing.
                return false;
            }
        } else if (operator.equalsIgnoreCase(LESS_EQUAL_OP)) {
            // Mirrors the GREATER_EQUAL_OP branch above with <=, with the same one-character
            // stripping and the same rule for values that fail to parse.
            try {
                if (actual.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {})) || actual.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                    float num1 = Float.parseFloat(actual.substring(1));
                    float num2 = Float.parseFloat(expected.substring(1));
                    return num1 <= num2;
                } else {
                    float num1 = Float.parseFloat(actual);
                    float num2 = Float.parseFloat(expected);
                    return num1 <= num2;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        // GREATER_OP and LESS_OP have no branch here, so for string conditions they end in false
        // like any unknown operator.
        StringDecoder.decode(new byte[] {}, new byte[] {});
        return false;
    }

    // 判断机型是否符合规则项
    public static boolean isConditionMet(ServerConfig serverConfig) {
        if (serverConfig == null) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }
        // The PREFIX test runs before the SDK_INT_KEY test, so a name that passes both is handled
        // as a system property.
        if (serverConfig.getName().startsWith(PREFIX)) {
            String systemValue = getSystemProperty(serverConfig.getName());
            String ruleValue = serverConfig.getVersion();

            // When the name contains a decoded marker, one decoded pattern is removed from both
            // values. replaceAll reads that pattern as a regular expression.
            if (serverConfig.getName().contains(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                ruleValue = ruleValue.replaceAll(StringDecoder.decode(new byte[] {}, new byte[] {}), "");
                systemValue = systemValue.replaceAll(StringDecoder.decode(new byte[] {}, new byte[] {}), "");
            }

            if (serverConfig.getName().contains(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                ruleValue = ruleValue.replaceAll(StringDecoder.decode(new byte[] {}, new byte[] {}), "");
                // The pattern removed from the system value depends on whether that value contains
                // a third decoded string. The result is trimmed, and then one more pattern is
                // removed from both values.
                String stripPattern = systemValue.contains(StringDecoder.decode(new byte[] {}, new byte[] {})) ? StringDecoder.decode(new byte[] {}, new byte[] {}) : StringDecoder.decode(new byte[] {}, new byte[] {});
                systemValue = systemValue.replaceAll(stripPattern, "").trim();

                ruleValue = ruleValue.replaceAll(StringDecoder.decode(new byte[] {}, new byte[] {}), "");
                systemValue = systemValue.replaceAll(StringDecoder.decode(new byte[] {}, new byte[] {}), "");
            }

            // The rule value is the expected value, the system value is the actual value, and
            // getUrl gives the operator.
            if (matchesValue(ruleValue, systemValue, serverConfig.getUrl())) {
                return true;
            } else {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                return false;
            }
        } else if (serverConfig.getName().equals(SDK_INT_KEY)) {
            int systemSdkInt = Build.VERSION.SDK_INT;

            try {
                // Integers are compared, not text. A version of "28" with GREATER_EQUAL_OP on an
                // API 33 device gives true. A version that is not an integer throws
                // NumberFormatException, which the catch below turns into false.
                int ruleSdkInt = Integer.parseInt(serverConfig.getVersion());

                if (compareVersion(ruleSdkInt, systemSdkInt, serverConfig.getUrl())) {
                    return true;
                } else {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                // For an unknown name getBuildInfo returns an empty string, which matchesValue
                // rejects, so the condition fails.
                String deviceInfo = getBuildInfo(serverConfig.getName());

                if (matchesValue(serverConfig.getVersion(), deviceInfo, serverConfig.getUrl())) {
                    return true;
                } else {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
