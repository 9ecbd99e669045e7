/*
 * Reads a Netscape-style HTML bookmark file from a content URI, splits it into tag and text
 * tokens, and turns folder headings and links into Bookmark entities placed after all existing
 * bookmarks. Folder nesting is tracked with a stack: a folder heading pushes a new folder, and a
 * closing list tag pops it. Each item takes the sid of the folder on top of the stack as its
 * parent id. An exception before insertion leaves the database untouched and returns false, and
 * success posts a PageEvent on the main thread.
 */
package app.sync;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.adblock.rules.BookmarkManager;
import app.events.EventBusUtils;
import app.events.PageEvent;
import app.adblock.AdRuleFiles;
import app.adblock.UpdateTaskManager;
import app.config.BookmarkHtml;
import app.text.crypto.ViewUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;

import me.sysavan.kitebrowser.data.entity.Bookmark;

/**
 * 导入书签异步任务
 */
public class ImportBookmarksTask extends AsyncTask<Uri, Void, Boolean> {

    /**
     * 应用的上下文
     */
    private Context context;

    public ImportBookmarksTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Boolean doInBackground(Uri... params) {
        BookmarkManager bookmarkManager = new BookmarkManager();

        Uri uri = params[0];

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            String fileString = AdRuleFiles.readStream(inputStream);

            // 从第一个 DL 或 DT 标签的位置开始解析
            int start = fileString.indexOf("<DL>");
            int end = fileString.indexOf("<DT>");
            // Parsing starts at whichever of the two tags comes first; for example, <DL> at 120
            // and <DT> at 135 gives 120. If neither tag is found the index is -1, substring
            // throws, and the import returns false.
            fileString = fileString.substring(start < 0 ? end : end < 0 ? start : Math.min(start, end));
            List<String> rawContents = new ArrayList<>();

            // 按照标签解析书签文件
            StringBuilder sb = new StringBuilder();
            // For example, <DT><A HREF="u">Name</A> becomes the tokens <DT>, <A HREF="u">, Name
            // and </A>. Tags are kept whole, text between tags is kept only when not blank, and
            // any text after the last '>' is dropped.
            for (int i = 0; i < fileString.length(); i++) {
                char c = fileString.charAt(i);
                if (c == '<') {
                    // 将上一个标签内容或者纯文本作为元素加入书签内容集合

                    String str = sb.toString();
                    // 忽略空白纯文本
                    if (!str.trim().isEmpty()) {
                        rawContents.add(str);
                    }

                    sb = new StringBuilder();
                    // 追加新标签
                    sb.append(c);
                } else if (c == '>') {
                    // 闭合标签
                    sb.append(c);
                    // 将这个标签内容作为元素加入到书签内容集合
                    rawContents.add(sb.toString());

                    sb = new StringBuilder();
                } else {
                    // 正文
                    sb.append(c);
                }
            }

            List<Bookmark> bookmarks = new ArrayList<>();
            // 文件夹栈，栈顶为当前书签的父文件夹
            Stack<Bookmark> bookmarkStack = new Stack<>();
            // 遍历解析结果
            for (int i = 0; i < rawContents.size(); i++) {
                String textPart = rawContents.get(i);
                // Tag prefixes are matched case-sensitively, so lowercase <h3 or </dl> tags are
                // not recognised. The folder name is taken as the token right after the heading; a
                // heading as the last token throws and fails the whole import.
                if (textPart != null && textPart.startsWith("<H3 ")) {

                    // 处理 H3，为文件夹信息
                    // 下一个正文为文件夹名称
                    textPart = rawContents.get(++i);
                    Bookmark bookmark = new Bookmark();
                    if (!bookmarkStack.isEmpty()) {
                        // The parent id comes from the folder on top of the stack; with an empty
                        // stack the folder stays at the root.
                        bookmark.setParentId(bookmarkStack.peek().getSid());
                    }

                    // i now points at the name, so i - 1 is the heading tag again. The pattern's
                    // second group holds seconds, so 1500 becomes 1500000 ms; a missing or
                    // unparseable value leaves the current time.
                    Matcher matcher = BookmarkHtml.ADD_DATE_PATTERN.matcher(rawContents.get(i - 1));
                    long timestamp = System.currentTimeMillis();
                    if (matcher.matches()) {
                        String group = matcher.group(2);
                        try {
                            // 书签文件中的时间以秒为单位
                            timestamp = Long.parseLong(group) * 1000;
                        } catch (Exception ignored) {
                        }
                    }

                    matcher = BookmarkHtml.LAST_MODIFIED_PATTERN.matcher(rawContents.get(i - 1));
                    long lastModified = System.currentTimeMillis();
                    if (matcher.matches()) {
                        String group = matcher.group(2);
                        try {
                            lastModified = Long.parseLong(group) * 1000;
                        } catch (Exception ignored) {
                        }
                    }

                    bookmark.setTitle(htmlDecode(textPart));
                    // The sid is set before the folder is pushed, because items inside it read
                    // their parent id from the stack top.
                    bookmark.setSid(ViewUtils.currentTimeHash());
                    bookmark.setDateAdded(timestamp);
                    bookmark.setDateGroupModified(lastModified);

                    // 压入文件夹栈
                    bookmarkStack.push(bookmark);

                    bookmarks.add(bookmark);
                } else if ("</DL>".equals(textPart)) {
                    // Extra closing list tags on an empty stack are ignored rather than failing.
                    if (!bookmarkStack.isEmpty()) {
                        bookmarkStack.pop();
                    }
                } else if (textPart.startsWith("<A")) {
                    String link = null;
                    String icon = null;
                    long timestamp;
                    // 处理网址
                    Matcher matcher = BookmarkHtml.HREF_PATTERN.matcher(textPart);
                    // The URL is entity-decoded. If the pattern does not match, the bookmark is
                    // saved with a null URL.
                    if (matcher.matches()) {
                        link = htmlDecode(matcher.group(2));
                    }
                    // 处理创建时间
                    matcher = BookmarkHtml.ADD_DATE_PATTERN.matcher(textPart);
                    timestamp = System.currentTimeMillis();
                    if (matcher.matches()) {
                        String group = matcher.group(2);
                        try {
                            timestamp = Long.parseLong(group) * 1000;
                        } catch (Exception ignored) {
                        }
                    }
                    // 处理图标
                    matcher = BookmarkHtml.ICON_PATTERN.matcher(textPart);
                    if (matcher.matches()) {
                        // 去掉逗号及前面的冗余字符
                        String group = matcher.group(2);
                        if (group != null) {
                            try {
                                // Keeps what follows the first comma, so
                                // data:image/png;base64,AAAA gives AAAA. With no comma, indexOf
                                // gives -1 and the whole value is kept.
                                icon = group.substring(group.indexOf(",") + 1);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // 书签和父级 ID
                    Bookmark bookmark = new Bookmark();
                    if (!bookmarkStack.isEmpty()) {
                        bookmark.setParentId(bookmarkStack.peek().getSid());
                    }
                    // 下一个正文为书签标题
                    textPart = rawContents.get(++i);

                    // The title is the token after the link tag, reached by advancing i on the
                    // line above.
                    bookmark.setTitle(htmlDecode(textPart));
                    bookmark.setUrl(link);
                    bookmark.setIcon(icon);
                    bookmark.setSid(ViewUtils.currentTimeHash());
                    bookmark.setDateAdded(timestamp);

                    bookmarks.add(bookmark);
                }
            }

            // 设置索引，从当前最大索引之后依次递增
            int baseIndex = bookmarkManager.getTopIndex() + 1024;
            for (int i = 0; i < bookmarks.size(); i++) {
                Bookmark bookmark = bookmarks.get(i);
                bookmark.setIndex(i * 1024 + baseIndex);
            }
            // All entities are inserted in one call, and only after the whole file has parsed, so
            // a parse error inserts nothing.
            bookmarkManager.insertBookmarks(bookmarks);

            UpdateTaskManager.getInstance().resumeFromSettings();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Undoes the entity encoding that export (TextUtils.htmlEncode) and other browsers apply.
     */
    private static String htmlDecode(String text) {
        // &amp; is replaced last so that text such as &amp;lt; decodes once to &lt; rather than
        // twice to <.
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // result is checked for null before it is unboxed.
        if (result != null && result) {
            EventBusUtils.post(new PageEvent());
        }
    }


}
