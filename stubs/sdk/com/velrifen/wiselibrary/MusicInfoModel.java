// Stand-in for the music client library's track: index on the music host, name, artist and
// duration (ms). Tracks are equal when name and artist match (and the indexes, when both are
// known), so a track rebuilt from the host's name/artist answers matches its list entry. A new
// name or artist makes the index unknown (the app renames its current track in place on a change).
package com.velrifen.wiselibrary;

public class MusicInfoModel implements Comparable<MusicInfoModel> {
    private int index = -1;
    private String name;
    private String artist;
    private long duration;

    public MusicInfoModel() {
    }

    public MusicInfoModel(int index, String name, String artist, long duration) {
        this.index = index;
        this.name = name;
        this.artist = artist;
        this.duration = duration;
    }

    public static MusicInfoModel create(MusicInfoModel other) {
        return new MusicInfoModel(other.index, other.name, other.artist, other.duration);
    }

    /** The host's index of the track, -1 when unknown. */
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (!same(name, this.name)) {
            index = -1;
        }
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        if (!same(artist, this.artist)) {
            index = -1;
        }
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MusicInfoModel)) {
            return false;
        }
        MusicInfoModel other = (MusicInfoModel) o;
        if (index >= 0 && other.index >= 0 && index != other.index) {
            return false;
        }
        return same(name, other.name) && same(artist, other.artist);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return 31 * (name == null ? 0 : name.hashCode()) + (artist == null ? 0 : artist.hashCode());
    }

    /** Orders by the host's index. */
    @Override
    public int compareTo(MusicInfoModel other) {
        return Integer.compare(index, other.index);
    }

    @Override
    public String toString() {
        return "MusicInfoModel{index=" + index + ", name=" + name + ", artist=" + artist
                + ", duration=" + duration + '}';
    }
}
