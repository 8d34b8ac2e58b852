/*
 * Room table localPost keeps drafts of club posts, one per row, with no unique index, so several
 * drafts for the same club or postId can be stored side by side. Each private field is a column of
 * the same name, reached through its getter and setter.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A club post the user is writing, kept until it is published; isEdit marks an edit of a
 * published post (postId).
 */
@Entity(tableName = "localPost")
public class LocalPostData {
    /**
     * A uid of 0 lets SQLite assign the key on insert; updating or deleting a draft later needs
     * the uid it was given.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String postId;
    private String postType;
    private String postTitle;
    private String postContent;
    /**
     * isSynDynamic is kept as text, not as a boolean, so it is compared by its string value.
     */
    private String isSynDynamic;
    /**
     * Room stores this boolean in an INTEGER column named isEdit, as 1 for true and 0 for false.
     */
    private boolean isEdit;
    private String clubId;
    private String clubLogo;
    private String clubName;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getIsSynDynamic() {
        return isSynDynamic;
    }

    public void setIsSynDynamic(String isSynDynamic) {
        this.isSynDynamic = isSynDynamic;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }
}
