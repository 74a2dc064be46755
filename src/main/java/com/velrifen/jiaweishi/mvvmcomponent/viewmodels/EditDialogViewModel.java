package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.velrifen.jiaweishi.mvvmcomponent.models.EditDialogModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.EditDialogNavigation;

public class EditDialogViewModel extends AndroidViewModel {
    private int type ;
    private String data;
    private EditDialogNavigation navigation;
    /**
     * Set this before calling the LiveData getter, which builds the model from type and data.
     */
    public void initViewModel(int type,String data){
        this.type = type;
        this.data = data;
    }
    public EditDialogViewModel(@NonNull Application application) {
        super(application);
    }
    private MutableLiveData<EditDialogModel> editDialogModelMutableLiveData ;

    public MutableLiveData<EditDialogModel> getEditDialogModelMutableLiveData() {
        if(editDialogModelMutableLiveData == null) {
            editDialogModelMutableLiveData = new MutableLiveData<>();
        }
        // Each call replaces the held model with a freshly built one.
        editDialogModelMutableLiveData.setValue(EditDialogModel.createDialogByType(type,data));
        return editDialogModelMutableLiveData;
    }

    public void setEditDialogModelMutableLiveData(MutableLiveData<EditDialogModel> editDialogModelMutableLiveData) {
        this.editDialogModelMutableLiveData = editDialogModelMutableLiveData;
    }

    public EditDialogNavigation getNavigation() {
        return navigation;
    }

    public void setNavigation(EditDialogNavigation navigation) {
        this.navigation = navigation;
    }

    /**
     * Both events are ignored until a navigation is set.
     */
    public void leftEvent(){
        if (navigation == null) {
            return;
        }
        navigation.leftClick();
    }

    public void rightEvent() {
        if (navigation == null) {
            return;
        }
        // Reads the text from the current model. The getter must have run first, or the LiveData
        // is null here.
        navigation.rightClick(editDialogModelMutableLiveData.getValue().getEditText());
    }
}
