/*
 * Reply bean listing the newcomer tasks. The only thing that can change after parsing is
 * isComplete, through setIsComplete, which updates the entry in place inside the list that getList
 * returns.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.main;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The newcomer tasks with their coin prizes and whether each is done.
 */
public class QueryGroupTaskResponse extends BaseResponse {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String taskId;
        private String icon;
        /**
         * The coins awarded for finishing the task.
         */
        private int prizeNum;
        private boolean isComplete;

        public String getTaskId() {
            return taskId;
        }

        public String getIcon() {
            return icon;
        }

        public int getPrizeNum() {
            return prizeNum;
        }

        public boolean isIsComplete() {
            return isComplete;
        }

        /**
         * Updates this entry only. The list returned earlier shares the object, so it sees the
         * change.
         */
        public void setIsComplete(boolean isComplete) {
            this.isComplete = isComplete;
        }
    }
}
