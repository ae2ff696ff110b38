/*
 * Base view model that gets its repository from the subclass and passes cancellation, load state
 * and failure LiveData through from it to the view.
 */
package com.renledex.browser.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.renledex.browser.mvvm.bean.FailData;

public abstract class BaseViewModel<P extends BaseRepository> extends ViewModel {

    protected P mrepository;

    MutableLiveData<Integer> mutableLiveData=new MutableLiveData<>();

    /**
     * Runs in the base constructor, before subclass field initializers, so getRepository must not
     * rely on subclass fields.
     */
    public BaseViewModel() {
        mrepository=getRepository();
    }

    public void cancle(){
        mrepository.cancle();
    }

    public MutableLiveData<Integer> getLoadState(){

        return mrepository.getLoad_state();
    }

    public MutableLiveData<FailData> getLoadFailData(){

        return mrepository.failDataMutableLiveData;
    }

    public abstract  P getRepository();
}
