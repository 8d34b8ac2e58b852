/*
 * Runs a recursive binary search over the static int array from main and prints the returned index
 * and the number of probes counted in searchCount.
 */
package com.telvavex.mkyd.ui.test;

public class SearchTest {

    static int[] values = {

    };
    static int searchCount=0;
    public SearchTest(){

    }
    public static void main(String[] args){
        SearchTest test = new SearchTest();
        int index = search(values, 1, 0, values.length - 1);
        System.out.println(index+"");
        System.out.println("查询次数是："+searchCount);
    }

    public static int search(int[] values, int key, int low, int high){

        // Each call probes the middle of [low, high] and recurses into the half that can still
        // hold key, so values must be sorted ascending; e.g. low 0, high 6 probes index 3.
        if(low <= high){
            int mid = (low + high) / 2;
            searchCount++;
            int tmpKey = values[mid];
            if(key == tmpKey){
                return mid;
            }else if(key > tmpKey){
                return search(values, key, mid + 1, high);
            }else{
                return search(values, key, low, mid - 1);
            }
        }
        // An empty range ends the search with -1; in main the array is empty, so high is -1 and
        // this returns at once with searchCount still 0.
        return -1;
    }
}
