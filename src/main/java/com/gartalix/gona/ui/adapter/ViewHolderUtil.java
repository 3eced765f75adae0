/*
 * Caches child-view lookups for each row view in a SparseArray stored as that view's tag, so
 * repeated findView calls for the same id skip findViewById.
 */
package com.gartalix.gona.ui.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {  
      
    /** 
     * 从一个视图中去获取某个ID的view 
     */  
    @SuppressWarnings("unchecked")  
    public static <T extends View> T findView(View targetView, int id) {  
        // The tag must be empty or already this cache; a view whose tag holds anything else, such
        // as an adapter's holder object, makes this cast throw.
        SparseArray<View> cachedViews = (SparseArray<View>) targetView.getTag();  
          
        if(cachedViews == null){  
            cachedViews = new SparseArray<View>();  
            targetView.setTag(cachedViews);  
        }  
          
        View resultView = cachedViews.get(id);  
          
        // A failed lookup stores null, which does not count as a hit, so the next call searches
        // again.
        if(resultView == null){  
            resultView = targetView.findViewById(id);  
            cachedViews.put(id, resultView);  
        }  
        // The cast is unchecked: asking for the wrong view type throws only where the caller
        // assigns the result.
        return (T) resultView;  
    }  
}
