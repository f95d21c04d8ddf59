/*
 * Models a group row in an expandable list: it holds rule-group fields and inherits its child Rule
 * items as mSubItems from AbstractExpandableItem. Because it is Parcelable, a group can be passed
 * between Android components with its children and expanded state. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: name, sex, id, createTime, seq,
 * expanded flag, then the child list. Reordering either side alone would shift every later value.
 */
package com.prividor.schoolrunning.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class RuleGroup extends AbstractExpandableItem<Rule> implements MultiItemEntity, Parcelable {
    private String classworkRuleName;
    private int sex;//性别
    private String id;
    private String createTime;//创建时间
    private String seq;//序列号

    public RuleGroup() {
        // Starts with an empty, non-null child list instead of leaving the inherited field unset.
        mSubItems = new ArrayList<>();
    }

    protected RuleGroup(Parcel in) {
        classworkRuleName = in.readString();
        sex = in.readInt();
        id = in.readString();
        createTime = in.readString();
        seq = in.readString();
        // The expanded state comes back from one byte that writeToParcel wrote as 1 for true and 0
        // for false.
        mExpandable = in.readByte() != 0;
        mSubItems = new ArrayList<>();
        // A fresh list is created before readList fills it, and Rule's class loader is passed so
        // Parcel can recreate the entries that writeList stored.
        in.readList(mSubItems, Rule.class.getClassLoader());
    }

    public static final Creator<RuleGroup> CREATOR = new Creator<RuleGroup>() {
        @Override
        public RuleGroup createFromParcel(Parcel in) {
            return new RuleGroup(in);
        }

        @Override
        public RuleGroup[] newArray(int size) {
            return new RuleGroup[size];
        }
    };

    @Override
    public int getLevel() {
        // Group rows always sit at level 0 of the expandable tree.
        return 0;
    }

    @Override
    public int getItemType() {
        // Every group reports view type 0 to the multi-type adapter.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classworkRuleName);
        dest.writeInt(sex);
        dest.writeString(id);
        dest.writeString(createTime);
        dest.writeString(seq);
        dest.writeByte((byte) (mExpandable ? 1:0));
        dest.writeList(mSubItems);
    }

    public int getChildrenCount() {
        // Treats a null child list as having zero children instead of throwing.
        return mSubItems == null ? 0 : mSubItems.size();
    }

    public String getClassworkRuleName() {
        return classworkRuleName;
    }

    public void setClassworkRuleName(String classworkRuleName) {
        this.classworkRuleName = classworkRuleName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
