/*
 * Class record that can be passed through Intents and Bundles as a Parcelable. The parcel holds
 * id, majorId and classesName as three strings in that order, written by writeToParcel and read
 * back by the Parcel constructor; equality and hashing use id only.
 */
package com.prividor.schoolrunning.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 班级.
 * Two objects with the same id are equal, so a stored choice is found again in a fresh list.
 */
public class ClassesInfo implements Parcelable {
    private String id;
    private String majorId;
    private String classesName;

    public ClassesInfo() {
    }

    /**
     * Must read in the order writeToParcel writes; since all three are strings, swapped reads
     * would silently swap values instead of failing.
     */
    protected ClassesInfo(Parcel in) {
        id = in.readString();
        majorId = in.readString();
        classesName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(majorId);
        dest.writeString(classesName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild single objects and arrays from a parcel.
     */
    public static final Creator<ClassesInfo> CREATOR = new Creator<ClassesInfo>() {
        @Override
        public ClassesInfo createFromParcel(Parcel in) {
            return new ClassesInfo(in);
        }

        @Override
        public ClassesInfo[] newArray(int size) {
            return new ClassesInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClassesInfo)) return false;
        // An object whose id is null equals only itself, not even another object with null id;
        // majorId and classesName never affect the result.
        return id != null && id.equals(((ClassesInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, matching equals, so a null id hashes to 0.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "ClassesInfo{" +
                "id='" + id + '\'' +
                ", majorId='" + majorId + '\'' +
                ", classesName='" + classesName + '\'' +
                '}';
    }
}
