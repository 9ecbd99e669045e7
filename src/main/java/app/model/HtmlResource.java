/*
 * Describes one resource of a page by its URL and a type string, acting as its own list value.
 * Every instance shares one type code.
 */
package app.model;

import c.a.c.n.menu.model.ListItem;

/**
 * HTML资源实体类。
 */
public class HtmlResource implements ListItem<HtmlResource> {
    public final String url;
    public final String type;

    public HtmlResource(String url, String type) {
        this.url = url;
        this.type = type;
    }

    @Override
    public long getId() {
        // The id is the URL's hash code, so equal URLs get equal ids and different URLs can
        // collide. A null url throws here.
        return url.hashCode();
    }

    @Override
    public int getType() {
        return HtmlResource.class.hashCode();
    }

    @Override
    public String toString() {
        return "HtmlResource{" +
                "url='" + url + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public HtmlResource getValue() {
        return this;
    }
}
