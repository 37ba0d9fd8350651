/*
 * Holds one radio station: an id, name, frequence, url, stream, image logo and a favori flag kept
 * as an int. The SerializedName annotations let Gson map JSON keys of the same names to the
 * fields, and favori, having none, is read under its field name. DBChainesHelper fills these
 * objects from database rows, through either the full constructor or the setters.
 */
package com.drabevel.radiosportugal.models;

import com.google.gson.annotations.SerializedName;

public class Shoutcast {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("frequence")
    private String frequence;

    @SerializedName("url")
    private String url;

    @SerializedName("stream")
    private String stream;

    @SerializedName("imagelogo")
    private String imagelogo;

    private int favori;

    /**
     * Used by DBChainesHelper's list reads, which then set each field through the setters; Gson
     * can build instances with it too.
     */
    public Shoutcast(){

    }

    /**
     * DBChainesHelper.getData passes the columns here in table order.
     */
    public Shoutcast(int id, String name, String frequence, String url, String stream, String imagelogo, int favori) {
        this.id = id;
        this.name = name;
        this.frequence = frequence;
        this.url = url;
        this.stream = stream;
        this.imagelogo = imagelogo;
        this.favori = favori;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrequence() {
        return frequence;
    }

    public void setFrequence(String frequence) {
        this.frequence = frequence;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public int getFavori() {
        return favori;
    }

    public void setFavori(int favori) {
        this.favori = favori;
    }

    public String getImagelogo() {
        return imagelogo;
    }

    public void setImagelogo(String imagelogo) {
        this.imagelogo = imagelogo;
    }

    /**
     * Leaves out imagelogo and favori, so two stations that differ only in those print the same
     * text.
     */
    @Override
    public String toString() {
        return "Shoutcast{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", frequence='" + frequence + '\'' +
                ", url='" + url + '\'' +
                ", stream='" + stream + '\'' +
                '}';
    }
}
