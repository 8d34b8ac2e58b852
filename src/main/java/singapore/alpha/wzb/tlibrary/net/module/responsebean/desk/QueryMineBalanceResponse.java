/*
 * Holds a balance reply made of one long total and an optional BalanceMap of four long amounts,
 * and lets both be passed between Android components as Parcelables. Only the total goes into and
 * comes back out of the outer parcel, so a rebuilt response carries no BalanceMap. BalanceMap
 * parcels its own four amounts in a fixed order.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import android.os.Parcel;
import android.os.Parcelable;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryMineBalanceResponse extends BaseResponse implements Parcelable {
    /**
     * Not written by writeToParcel, so it is null on any copy rebuilt through CREATOR.
     */
    private BalanceMap balanceMap;
    private long balance;

    /**
     * Reads back the single long that writeToParcel writes; balanceMap is not read and keeps its
     * null default.
     */
    protected QueryMineBalanceResponse(Parcel in) {
        balance = in.readLong();
    }

    public BalanceMap getBalanceMap() {
        return balanceMap;
    }

    public void setBalanceMap(BalanceMap balanceMap) {
        this.balanceMap = balanceMap;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<QueryMineBalanceResponse> CREATOR = new Creator<QueryMineBalanceResponse>() {
        @Override
        public QueryMineBalanceResponse createFromParcel(Parcel in) {
            return new QueryMineBalanceResponse(in);
        }

        @Override
        public QueryMineBalanceResponse[] newArray(int size) {
            return new QueryMineBalanceResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.balance);
    }

    public static class BalanceMap implements Parcelable {
        private long Piao;
        private long KaDou;
        private long RMB;
        private long MoKa;

        /**
         * Reads the four amounts in exactly the order writeToParcel writes them; reordering either
         * side alone shifts each value into the wrong field.
         */
        protected BalanceMap(Parcel in) {
            Piao = in.readLong();
            KaDou = in.readLong();
            RMB = in.readLong();
            MoKa = in.readLong();
        }

        public long getPiao() {
            return Piao;
        }

        public void setPiao(long piao) {
            Piao = piao;
        }

        public long getKaDou() {
            return KaDou;
        }

        public void setKaDou(long kaDou) {
            KaDou = kaDou;
        }

        public long getRMB() {
            return RMB;
        }

        public void setRMB(long RMB) {
            this.RMB = RMB;
        }

        public long getMoKa() {
            return MoKa;
        }

        public void setMoKa(long moKa) {
            MoKa = moKa;
        }

        public static final Creator<BalanceMap> CREATOR = new Creator<BalanceMap>() {
            @Override
            public BalanceMap createFromParcel(Parcel in) {
                return new BalanceMap(in);
            }

            @Override
            public BalanceMap[] newArray(int size) {
                return new BalanceMap[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this order (Piao, KaDou, RMB, MoKa) in step with the Parcel constructor above.
            dest.writeLong(Piao);
            dest.writeLong(KaDou);
            dest.writeLong(RMB);
            dest.writeLong(MoKa);
        }
    }
}
