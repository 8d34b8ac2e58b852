/*
 * Holds a list of club types read from JSON. Each entry is four strings under their
 * @SerializedName keys, and there is no Parcel support, so entries are handled only as plain
 * objects.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingPartyTypeResponse extends BaseResponse
{
    @SerializedName("clubTypeList")
    public List<ClubTypeListEntity> clubTypeList;

    public static class ClubTypeListEntity
    {
        @SerializedName("clubTypeIcon")
        public String clubTypeIcon;
        @SerializedName("clubTypeName")
        public String clubTypeName;
        @SerializedName("clubtypeid")
        public String clubtypeid;



        @SerializedName("newTypeIcon")
        public String newTypeIcon;
    }
}
