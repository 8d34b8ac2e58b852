/*
 * Recursive binary search over a sorted int array, with a static counter of how many calls
 * examined a midpoint.
 */
package com.dravitro.mochareader.ui.test;

public class SearchTest {
    static int[] numbers={};
    static int searchCount=0;
    public static void main(String[] args) {
        SearchTest tree=new SearchTest();
        // With the empty numbers array, end is -1, so search returns -1 at once and the printed
        // count is 0.
        int s1=search( numbers, 1, 0, numbers.length - 1);
        System.out.println(s1+"");
        System.out.println("查询次数是："+searchCount);
    }
    //写一个方法使用折半查找
    public static int search(int src[],int des,int start,int end){
        int index;
        //在索引范围内才查，超出索引范围找不到
        if(start<=end){
            searchCount++;
            // Example: start 0 and end 4 give index 2; a larger target then searches 3..4.
            index=(start+end)/2;
            //中间索引对应的数据就是要找的数据，找到了
            if(des==src[index]){
                return index;
            }else if(des>src[index]){
                //在右边找
                return search(src,des,index+1,end);
            }else{
                //在左边找
                return search(src,des,start,index-1);
            }
        }
        return -1;
    }
}
