// Stand-in for Umeng share's UMWeb: a shared web link with title, description and thumbnail
// (SharePopWindow: new UMWeb(url), setThumb, setDescription, setTitle).
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "web " + url + " \"" + title + "\" (" + description + ", " + thumb + ")";
    }
}
