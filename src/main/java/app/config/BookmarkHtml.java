/*
 * String and regex constants for writing and reading a bookmarks HTML file: HEADER starts the
 * document, LIST_OPEN and LIST_CLOSE wrap each nesting level, and LINK_TEMPLATE is filled with
 * String.format as URL, add date, base64 PNG icon and title. Each pattern captures three groups:
 * the greedy text up to the attribute, the attribute value matched lazily, and the rest of the
 * line. Group 2 is therefore the value, and it is taken from the last occurrence on that line.
 */
package app.config;

import java.util.regex.Pattern;

/**
 * html 书签文件常量
 */
public class BookmarkHtml {
    /**
     * 头部注释
     */
    public static final String HEADER = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n" +
            "<META HTTP-EQUIV= \"Content-Type\" CONTENT= \"text/html; charset=UTF-8\">\n" +
            "<TITLE>Bookmarks</TITLE>\n" +
            "<H1>Kite Browser</H1>";
    /**
     * 每个链接的模板
     */
    public static final String LINK_TEMPLATE = "<DT><A HREF=\"%s\" ADD_DATE=\"%d\" ICON=\"data:image/png;base64,%s\">%s</A>\n";
    /**
     * Format arguments in order: add date, last-modified date, then folder title; this variant
     * also marks the folder as a toolbar folder.
     */
    public static final String FOLDER_TEMPLATE = "<DT><H3 ADD_DATE=\"%d\" LAST_MODIFIED=\"%d\" PERSONAL_TOOLBAR_FOLDER=\"true\">%s</H3>\n";
    /**
     * Same argument order as FOLDER_TEMPLATE, without the toolbar attribute.
     */
    public static final String FOLDER_TEMPLATE_PLAIN = "<DT><H3 ADD_DATE=\"%d\" LAST_MODIFIED=\"%d\">%s</H3>\n";
    /**
     * 列表开始
     */
    public static final String LIST_OPEN = "<DL><p>\n";
    /**
     * 列表结束
     */
    public static final String LIST_CLOSE = "</DL><p>\n";
    /**
     * 链接地址
     */
    public static final Pattern HREF_PATTERN = Pattern.compile("(.*HREF=\")(.*?)(\".*)");
    /**
     * 添加日期
     */
    public static final Pattern ADD_DATE_PATTERN = Pattern.compile("(.*ADD_DATE=\")(.*?)(\".*)");
    /**
     * 图标
     */
    public static final Pattern ICON_PATTERN = Pattern.compile("(.*ICON=\")(.*?)(\".*)");
    /**
     * 更新日期
     */
    public static final Pattern LAST_MODIFIED_PATTERN = Pattern.compile("(.*LAST_MODIFIED=\")(.*?)(\".*)");
}
