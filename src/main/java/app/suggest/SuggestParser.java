/*
 * Extracts keyword suggestions from a JSONP-style response that wraps a JSON object in a
 * window.baidu.sug(...) call. Anything that does not fit that shape yields an empty list.
 */
package app.suggest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestParser {
    /**
     * The whole response must match, and '.' does not cross line breaks here, so a response
     * containing a newline yields no suggestions. The greedy second group runs up to the last
     * ");".
     */
    private static Pattern pattern;

    static {
        // 匹配 window.baidu.sug(...) 回调，第二组为 JSON 内容
        pattern = Pattern.compile("(window\\.baidu\\.sug\\()(.*)(\\);.*)");
    }


    /**
     * 解析百度搜索建议字符串，返回匹配的字符串列表
     *
     * @param response 百度搜索建议数据
     * @return 匹配的字符串列表
     */
    public static List<String> parse(String response) {
        return parseSuggestions(response);
    }

    /**
     * 提取百度搜索建议内容
     *
     * @param rawString 百度指定格式数据
     * @return 提取的百度搜索建议内容列表（关键字列表）
     */
    public static List<String> parseSuggestions(String rawString) {
        try {
            Matcher m = pattern.matcher(rawString);
            // For window.baidu.sug({"q":"ab","s":["abc","abd"]}); group 2 is the object and the
            // result is [abc, abd].
            if (m.matches()) {
                String json = m.group(2);

                JSONArray jsonArray = new JSONObject(json).getJSONArray("s");
                List<String> suggestions = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    suggestions.add(jsonArray.getString(i));
                }
                return suggestions;
            }
        } catch (Exception ignored) {
        }
        // Reached for a non-matching response, a missing or non-array "s" field, or any exception,
        // including one from a null input.
        return Collections.emptyList();
    }
}
