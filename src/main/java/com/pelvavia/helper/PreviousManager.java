/*
 * Keeps a two-slot history of distinct integers pushed in turn. getLast returns the newest value,
 * and getPrevious returns the one before it, or the only value when just one is held, or -1 when
 * empty.
 */
package com.pelvavia.helper;

import android.util.Log;

import java.util.ArrayList;

public class PreviousManager {
    ArrayList<Integer> array;

    public PreviousManager(){
        array = new ArrayList<>();
    }

    public void push(int data){
        if(array.size() != 0)
            if(array.get(array.size() - 1) == data)
                return;

        if(array.size() < 2){
            Log.d("arraySize",array.size()+"");
            if(array.size() == 0){
                array.add(array.size(),data);
                return;
            }
            else if(array.get(array.size() - 1) != data){
                array.add(array.size(),data);
            }
            else
                return;

        }
        else{
            // When full, the window shifts: with [a, b] and push c, add(0, b) gives [b, a, b],
            // add(1, c) gives [b, c, a, b], and the subList clear trims it to [b, c].
            array.add(0, array.get(1));
            array.add(1,data);
            if(array.size() > 2)
                array.subList(2,array.size()).clear();

        }

    }

    public int getPrevious(){
        if(array.size() > 0)
            return array.get(0);
        else
            return -1;
    }

    public int getLast(){
        if(array.size() != 0)
            return array.get(array.size() - 1);
        else
            return -1;
    }

    public void pop(){
        if(array.size() > 0)
            array.remove(array.size() - 1);
    }

    public void clear(){
        array.clear();
    }
}
