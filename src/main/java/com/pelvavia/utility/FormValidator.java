/*
 * Keeps a map from MaterialEditText fields to a validation rule and runs each rule through the
 * library's validateWith, which returns whether the text passes. A single field is checked when it
 * loses focus, provided this object is set as its focus listener, and every visible field can be
 * checked on demand. IS_HUMAN checks depend on criteria text supplied beforehand through
 * setIsHumanValidationCriteriaText.
 */
package com.pelvavia.utility;

import android.content.Context;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

public class FormValidator implements View.OnFocusChangeListener {

    public enum ValidationType {
        EMAIL, NON_EMPTY, NUMERIC, PHONE, IS_HUMAN, USER_NAME, PASSWORD, NATURAL_NUMBER, NAME
    }

    private Context context;
    /**
     * One rule per field; adding a field again replaces its rule, and iteration order is
     * unspecified.
     */
    private Map<MaterialEditText, ValidationType> fields = new HashMap<>();
    private String isHumanValidationCriteriaText;

    public FormValidator(Context context){
        this.context = context;
    }

    public void addField(MaterialEditText field, ValidationType validationType){
        fields.put(field, validationType);
    }
    public void removeField(MaterialEditText field){
        if(fields.containsKey(field)){
            fields.remove(field);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        for(Map.Entry<MaterialEditText, ValidationType> field : fields.entrySet()){
            // Only a registered field losing focus triggers validation; the returned boolean is
            // not used here.
            if(!hasFocus  && view == field.getKey()){
                isFieldValidatedAccordingToType(field.getKey(), field.getValue());
            }
        }
    }

    public boolean areAllFieldsValidated(){
        boolean allfieldsValidated = true;
        for(Map.Entry<MaterialEditText, ValidationType> field : fields.entrySet()){
            // Invisible or gone fields are skipped, and the loop does not stop at the first
            // failure, so every visible field is checked.
            if(field.getKey().getVisibility() == View.VISIBLE && !isFieldValidatedAccordingToType(field.getKey(), field.getValue())){
                allfieldsValidated = false;
            }
        }

        return allfieldsValidated;
    }

    public boolean isFieldValidatedAccordingToType(MaterialEditText field, ValidationType validationType){
        switch (validationType){
            case EMAIL:
                // && short-circuits, so the format validator runs only after the emptiness check
                // passes.
                return field.validateWith(Utility.getEmptyTextValidator(context)) && field.validateWith(Utility.getEmailValidator(context));
            case NON_EMPTY:
                return field.validateWith(Utility.getEmptyTextValidator(context));
            case NAME:
                return field.validateWith(Utility.getEmptyTextValidator(context)) && field.validateWith(Utility.getNameValidator(context));
            case NUMERIC:
                return field.validateWith(Utility.getNumericValidator(context));
            case PHONE:
                return field.validateWith(Utility.getEmptyTextValidator(context)) && field.validateWith(Utility.getPhoneValidator(context));
            case IS_HUMAN:
                // Uses the stored criteria text, which is null until the setter is called.
                return field.validateWith(Utility.getIsHumanValidator(this.isHumanValidationCriteriaText, context));
            case USER_NAME:
                return field.validateWith(Utility.getUserNameValidator(context));
            case PASSWORD:
                return field.validateWith(Utility.getPasswordValidator(context));
            case NATURAL_NUMBER:
                return field.validateWith(Utility.getNumberGreaterThanZeroValidator(context));
            default:
                return true;
        }
    }

    public void setIsHumanValidationCriteriaText(String criteriaText){
        this.isHumanValidationCriteriaText = criteriaText;
    }
}
