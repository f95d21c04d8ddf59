/*
 * Describes a running area, with its check-in point text and the school, college, major and class
 * it belongs to, as a Parcelable that can travel between screens. The Parcel constructor reads the
 * eleven strings in exactly the order writeToParcel writes them. Changing one side without the
 * other shifts every later value into the wrong field. equals and hashCode look at id alone, so
 * two equal objects may still differ in names or point lists.
 */
package com.prividor.schoolrunning.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 跑区: a running area and its check-in points ("lat,lng;lat,lng;...").
 * Two objects with the same id are equal, so a stored choice is found again in a fresh list.
 */
public class RunningArea implements Parcelable {
    private String id;
    private String runningAreaName;
    /**
     * Kept as the raw joined text; this class neither splits nor checks it.
     */
    private String checkInPointList;
    private String schoolId;
    private String schoolName;
    private String collegeId;
    private String collegeName;
    private String majorId;
    private String majorName;
    private String classesId;
    private String classesName;

    public RunningArea() {
    }

    /**
     * Reached through CREATOR. Each readString must line up with the matching writeString, because
     * a mismatch reads values into the wrong fields without any error.
     */
    protected RunningArea(Parcel in) {
        id = in.readString();
        runningAreaName = in.readString();
        checkInPointList = in.readString();
        schoolId = in.readString();
        schoolName = in.readString();
        collegeId = in.readString();
        collegeName = in.readString();
        majorId = in.readString();
        majorName = in.readString();
        classesId = in.readString();
        classesName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRunningAreaName() {
        return runningAreaName;
    }

    public void setRunningAreaName(String runningAreaName) {
        this.runningAreaName = runningAreaName;
    }

    public String getCheckInPointList() {
        return checkInPointList;
    }

    public void setCheckInPointList(String checkInPointList) {
        this.checkInPointList = checkInPointList;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    /**
     * writeString also carries null, so an unset field comes back as null after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(runningAreaName);
        dest.writeString(checkInPointList);
        dest.writeString(schoolId);
        dest.writeString(schoolName);
        dest.writeString(collegeId);
        dest.writeString(collegeName);
        dest.writeString(majorId);
        dest.writeString(majorName);
        dest.writeString(classesId);
        dest.writeString(classesName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunningArea> CREATOR = new Creator<RunningArea>() {
        @Override
        public RunningArea createFromParcel(Parcel in) {
            return new RunningArea(in);
        }

        @Override
        public RunningArea[] newArray(int size) {
            return new RunningArea[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // The same instance is equal to itself even when its id is null.
        if (this == o) return true;
        if (!(o instanceof RunningArea)) return false;
        // A null id matches no other object, so two areas that both lack an id are unequal.
        // instanceof also lets a subclass instance with the same id compare equal.
        return id != null && id.equals(((RunningArea) o).id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id. Equal objects always share a non-null id, so
        // their hash codes agree.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Prints every field, including the whole check-in point text.
        return "RunningArea{" +
                "id='" + id + '\'' +
                ", runningAreaName='" + runningAreaName + '\'' +
                ", checkInPointList='" + checkInPointList + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", collegeId='" + collegeId + '\'' +
                ", collegeName='" + collegeName + '\'' +
                ", majorId='" + majorId + '\'' +
                ", majorName='" + majorName + '\'' +
                ", classesId='" + classesId + '\'' +
                ", classesName='" + classesName + '\'' +
                '}';
    }
}
