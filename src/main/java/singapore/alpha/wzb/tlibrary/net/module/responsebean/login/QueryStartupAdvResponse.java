/*
 * Carries startup page data in a ResultEntity: a picture address, an invalidation time and an app
 * jump scheme, which can cross Android Parcel boundaries through the entity's CREATOR. Both the
 * response and the entity implement Parcelable. The entity's constructor and its writeToParcel
 * form a matched pair that must read and write the same fields in the same order.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.login;

import android.os.Parcel;
import android.os.Parcelable;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * @Description:获取开机启动页信息
 */

public class QueryStartupAdvResponse extends BaseResponse implements Parcelable{

    private ResultEntity result;

    protected QueryStartupAdvResponse(Parcel in) {
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity implements Parcelable{
        private String picUrl;
        private String invalidtime;
        private String appScheme;// 应用跳转链接

        /**
         * Reads the three strings in the exact order that writeToParcel writes them; swapping any
         * two, say picUrl and invalidtime, would silently load each value into the other field.
         */
        protected ResultEntity(Parcel in) {
            picUrl = in.readString();
            invalidtime = in.readString();
            appScheme=in.readString();
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setInvalidtime(String invalidtime) {
            this.invalidtime = invalidtime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getInvalidtime() {
            return invalidtime;
        }

        public String getAppScheme() {
            return appScheme;
        }

        public void setAppScheme(String appScheme) {
            this.appScheme = appScheme;
        }

        /**
         * Android's unparceling looks up this static field by name, so it must stay public static
         * final and be named CREATOR.
         */
        public static final Creator<ResultEntity> CREATOR = new Creator<ResultEntity>() {
            @Override
            public ResultEntity createFromParcel(Parcel in) {
                return new ResultEntity(in);
            }

            @Override
            public ResultEntity[] newArray(int size) {
                return new ResultEntity[size];
            }
        };

        /**
         * Returns 0 because the entity holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(picUrl);
            dest.writeString(invalidtime);
            dest.writeString(appScheme);
        }
    }


    public static final Creator<QueryStartupAdvResponse> CREATOR = new Creator<QueryStartupAdvResponse>() {
        @Override
        public QueryStartupAdvResponse createFromParcel(Parcel in) {
            return new QueryStartupAdvResponse(in);
        }

        @Override
        public QueryStartupAdvResponse[] newArray(int size) {
            return new QueryStartupAdvResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


}
