/*
 * Plain mutable holder for one film, filled by setters and read by getters with no checks. Every
 * field except the int id starts as null until set.
 */
package com.qualania.model;

/**
 * Satu film dari hasil pencarian atau dari tabel film tersimpan.
 */
public class MovieItem {

    /**
     * DbHelperTest shows the stored columns coming back as follows: unid as id, unmee as title,
     * ratun as rating, contun as content, unthum as thumbnail, detum as detail and descun as
     * description.
     */
    private int id;
    private String title;
    /**
     * The rating is kept as text, so a value such as "6.8" is shown exactly as received, without
     * parsing.
     */
    private String rating;
    private String content;
    private String thumbnail;
    private String detail;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
