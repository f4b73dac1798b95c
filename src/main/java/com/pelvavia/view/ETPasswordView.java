/*
 * Compound password field that inflates a MaterialEditText, a show/hide label and a strength meter
 * into itself. The label's text doubles as the toggle state, switching the field between masked
 * and plain text. setShowStrength registers this view as a TextWatcher, so every edit runs
 * updatePasswordStrengthView, which maps PasswordStrength's label to a coloured progress level.
 */
package com.pelvavia.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.passwordstrength.PasswordStrength;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ETPasswordView extends RelativeLayout implements View.OnClickListener, TextWatcher {

    private EditText etPassword;
    private TextView txtShow;
    private View llProgressLayout;
    private Context context;

    public ETPasswordView(Context context) {
        super(context);
        init(context);
    }

    public ETPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ETPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the layout to this view makes its children descendants of it, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.layout_password, this, true);
        etPassword = (EditText) findViewById(R.id.etMaterial);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        etPassword.setHint(context.getString(R.string.password));
        ((MaterialEditText) etPassword).setFloatingLabelText(context.getString(R.string.password));
        ((MaterialEditText) etPassword).setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
        txtShow = (TextView) findViewById(R.id.txtShow);
        txtShow.setText(context.getString(R.string.show));
        txtShow.setOnClickListener(this);
        llProgressLayout = findViewById(R.id.llProgressLayout);
    }

    /**
     * Enabling shows the meter and starts listening; disabling stops listening before hiding it,
     * so the meter no longer updates.
     */
    public void setShowStrength(boolean showStrength) {
        if (showStrength) {
            llProgressLayout.setVisibility(View.VISIBLE);
            etPassword.addTextChangedListener(this);
        } else {
            etPassword.removeTextChangedListener(this);
            llProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtShow) {
            // The displayed word is the state: while it reads "show" (case ignored) the text is
            // masked, and a null transformation shows it in plain text.
            if (txtShow.getText().toString().equalsIgnoreCase(context.getString(R.string.show))) {
                txtShow.setText(context.getString(R.string.hide));
                etPassword.setTransformationMethod(null);
            } else {
                txtShow.setText(context.getString(R.string.show));
                etPassword.setTransformationMethod(new PasswordTransformationMethod());
            }
            // Puts the cursor after the last character once the transformation has changed, so
            // typing continues at the end.
            etPassword.setSelection(etPassword.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updatePasswordStrengthView(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void updatePasswordStrengthView(String password) {

        ProgressBar strengthProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        TextView passwordStrengthView = (TextView) findViewById(R.id.password_strength);

        // Only the strength label's own visibility is checked, so hiding llProgressLayout alone
        // does not stop this work.
        if (passwordStrengthView.getVisibility() != VISIBLE)
            return;

        // Empty input resets to the text_strength prompt and zero progress without consulting
        // PasswordStrength.
        if (password.isEmpty()) {
            passwordStrengthView.setText(R.string.text_strength);
            strengthProgressBar.setProgress(0);
        } else {
            PasswordStrength str = PasswordStrength.calculateStrength(password);
            passwordStrengthView.setText(str.getText(context));
            passwordStrengthView.setTextColor(str.getColor());

            strengthProgressBar.getProgressDrawable().setColorFilter(str.getColor(), PorterDuff.Mode.SRC_IN);
            // Progress follows the label text: "Weak" gives 25, "Medium" 50, "Strong" 75 and any
            // other label 100. The bar and the label share the strength's colour through an SRC_IN
            // tint.
            if (str.getText(context).equals("Weak")) {
                strengthProgressBar.setProgress(25);
            } else if (str.getText(context).equals("Medium")) {
                strengthProgressBar.setProgress(50);
            } else if (str.getText(context).equals("Strong")) {
                strengthProgressBar.setProgress(75);
            } else {
                strengthProgressBar.setProgress(100);
            }
        }
    }
}
