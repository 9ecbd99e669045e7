/*
 * Rebuilds the bookmark tree from the flat list of active bookmarks on a background thread and
 * renders it as a Netscape-style HTML bookmark file. The file is written to the app cache
 * directory and then handed to AdRuleFiles.openFile on the main thread. doInBackground links
 * children to parents by sid and parent id, and appendBookmarks walks the tree recursively. The
 * returned file path, or null, is what connects the two threads.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.adblock.rules.BookmarkManager;
import app.adblock.AdRuleFiles;
import app.config.BookmarkHtml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;

/**
 * 导出书签异步任务
 */
public class ExportBookmarksTask extends AsyncTask<Void, Void, String> {

    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 构造器
     *
     * @param context context
     */
    public ExportBookmarksTask(Context context) {
        // The application context is kept so the task does not hold an activity alive while it
        // runs.
        this.context = context.getApplicationContext();
    }

    /**
     * 递归追加书签
     *
     * @param bookmarkList bookmarkList
     * @param builder      builder
     * @param header       header
     * @param isRootIn     是否为根节点，根节点会追加应用名称文件夹
     */
    private void appendBookmarks(List<Bookmark> bookmarkList, StringBuilder builder, String header, boolean isRootIn) {
        // Each call wraps one level in an open and close list pair. Folders recurse inside the
        // current level, so nesting in the HTML mirrors the tree.
        builder.append(BookmarkHtml.LIST_OPEN);
        if (isRootIn) {
            // At the root only, a folder entry titled with the app name is written first, with the
            // export time in seconds as both of its timestamps.
            builder.append(String.format(Locale.getDefault(), BookmarkHtml.FOLDER_TEMPLATE_PLAIN, System.currentTimeMillis() / 1000, System.currentTimeMillis() / 1000, context.getString(R.string.app_name)));
        }
        if (bookmarkList != null) {
            for (Bookmark bookmark : bookmarkList) {
                if (bookmark.isFolder()) {
                    // Times are kept in milliseconds and written in seconds, for example 12345678
                    // becomes 12345. The title is entity-encoded so characters such as < or "
                    // cannot break the markup.
                    builder.append(header).append(String.format(Locale.getDefault(), BookmarkHtml.FOLDER_TEMPLATE, bookmark.getDateAdded() / 1000, bookmark.getDateGroupModified() / 1000, htmlEncode(bookmark.getTitle())));
                    // Children are indented four spaces more than their folder.
                    appendBookmarks(bookmark.getChildren(), builder, header + "    ", false);

                } else {
                    // An icon, when present, is embedded as a base64 PNG data URI. A null URL or
                    // title passes through htmlEncode as null and %s formats it as the text null.
                    builder.append(header).append(String.format(Locale.getDefault(), "<DT><A HREF=\"%s\" ADD_DATE=\"%d\"%s>%s</A>\n", htmlEncode(bookmark.getUrl()), bookmark.getDateAdded() / 1000, bookmark.getIcon() == null ? "" : " ICON=\"data:image/png;base64," + htmlEncode(bookmark.getIcon()) + "\"", htmlEncode(bookmark.getTitle())));
                }
            }
        }
        builder.append(BookmarkHtml.LIST_CLOSE);
    }

    /**
     * 对写入 HTML 的文本进行实体编码
     *
     * @param text 原始文本
     * @return 编码后的文本，text 为 null 时返回 null
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public String doInBackground(Void... params) {
        BookmarkManager bookmarkManager = new BookmarkManager();

        List<Bookmark> bookmarkList = bookmarkManager.getActiveBookmarks();

        // Groups bookmarks by parent id. Root items have a null parent id, which HashMap accepts
        // as a key.
        HashMap<String, List<Bookmark>> bookmarkListHashMap = new HashMap<>();
        List<Bookmark> bookmarkGroup;
        for (Bookmark bookmark : bookmarkList) {
            String parentId = bookmark.getParentId();
            bookmarkGroup = bookmarkListHashMap.get(parentId);

            if (bookmarkGroup == null) {
                bookmarkGroup = new ArrayList<>();
                bookmarkListHashMap.put(parentId, bookmarkGroup);
            }
            bookmarkGroup.add(bookmark);
        }

        // 合并子书签
        for (Bookmark bookmark : bookmarkList) {
            List<Bookmark> children = bookmarkListHashMap.get(bookmark.getSid());
            // A bookmark without children gets null, which appendBookmarks treats as an empty
            // level.
            bookmark.setChildren(children);
            // 设置子节点的父节点
            if (children != null) {
                for (Bookmark child : children) {
                    child.setParent(bookmark);
                }
            }
        }

        // 获取根的children
        List<Bookmark> children = bookmarkListHashMap.get(null);

        // Only items reachable from the null-parent group are exported, so a bookmark whose parent
        // is not among the active ones is left out.
        StringBuilder exportedBookmarksString = new StringBuilder(BookmarkHtml.HEADER);
        appendBookmarks(children, exportedBookmarksString, "", true);

        // 写入文件并返回文件路径
        File cacheDir = context.getCacheDir();
        // Because the file name is fixed, each export overwrites the previous file.
        File exportedBookmarksFile = new File(cacheDir, "KiteBrowser_bookmarks.html");
        try (FileWriter fw = new FileWriter(exportedBookmarksFile); BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write(exportedBookmarksString.toString());

            return exportedBookmarksFile.getPath();
        } catch (Exception e) {
            // Any write failure returns null, which makes onPostExecute skip opening a file.
            return null;
        }
    }

    @Override
    public void onPostExecute(String path) {
        super.onPostExecute(path);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                AdRuleFiles.openFile(context, file);
            }
        }
    }

}
