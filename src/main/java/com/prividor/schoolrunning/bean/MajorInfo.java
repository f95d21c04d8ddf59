/*
 * Major record that can be passed through Intents and Bundles as a Parcelable. The parcel holds
 * id, collegeId and majorName as three strings in that order, written by writeToParcel and read
 * back by the Parcel constructor; equality and hashing depend on id only.
 */
package com.prividor.schoolrunning.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 专业.
 * Two objects with the same id are equal, so a stored choice is found again in a fresh list.
 */
public class MajorInfo implements Parcelable {
    private String id;
    private String collegeId;
    private String majorName;

    public MajorInfo() {
    }

    /**
     * Reading follows writeToParcel's order exactly; with three strings, a swapped read would mix
     * up values without any error.
     */
    protected MajorInfo(Parcel in) {
        id = in.readString();
        collegeId = in.readString();
        majorName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(collegeId);
        dest.writeString(majorName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild single objects and arrays from a parcel.
     */
    public static final Creator<MajorInfo> CREATOR = new Creator<MajorInfo>() {
        @Override
        public MajorInfo createFromParcel(Parcel in) {
            return new MajorInfo(in);
        }

        @Override
        public MajorInfo[] newArray(int size) {
            return new MajorInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MajorInfo)) return false;
        // A null id makes an object equal only to itself, never to another null-id object;
        // collegeId and majorName play no part.
        return id != null && id.equals(((MajorInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Hash of id alone, consistent with equals; a null id hashes to 0.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "MajorInfo{" +
                "id='" + id + '\'' +
                ", collegeId='" + collegeId + '\'' +
                ", majorName='" + majorName + '\'' +
                '}';
    }
}
