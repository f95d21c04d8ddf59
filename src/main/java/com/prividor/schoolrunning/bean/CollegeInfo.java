/*
 * College record that can be passed through Intents and Bundles as a Parcelable. The parcel holds
 * id, schoolId and collegeName as three strings in that order, written by writeToParcel and read
 * back by the Parcel constructor; equality and hashing use id only.
 */
package com.prividor.schoolrunning.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 学院.
 * Two objects with the same id are equal, so a stored choice is found again in a fresh list.
 */
public class CollegeInfo implements Parcelable {
    private String id;
    private String schoolId;
    private String collegeName;

    public CollegeInfo() {
    }

    /**
     * Reads in the order writeToParcel writes; as all three are strings, a swapped read would
     * quietly swap values instead of failing.
     */
    protected CollegeInfo(Parcel in) {
        id = in.readString();
        schoolId = in.readString();
        collegeName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(schoolId);
        dest.writeString(collegeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild single objects and arrays from a parcel.
     */
    public static final Creator<CollegeInfo> CREATOR = new Creator<CollegeInfo>() {
        @Override
        public CollegeInfo createFromParcel(Parcel in) {
            return new CollegeInfo(in);
        }

        @Override
        public CollegeInfo[] newArray(int size) {
            return new CollegeInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollegeInfo)) return false;
        // With a null id an object equals only itself, even compared with another null-id object;
        // schoolId and collegeName are ignored.
        return id != null && id.equals(((CollegeInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals; a null id hashes to 0.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "CollegeInfo{" +
                "id='" + id + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", collegeName='" + collegeName + '\'' +
                '}';
    }
}
