/*
 * Collects EditText validation rules and checks them in the order they were added, showing one
 * short Toast for the first rule that fails. A rule either matches the trimmed field text against
 * a regular expression or, when a second field is given, requires both trimmed texts to be
 * non-empty and equal. Callers add every rule first, then call validateForm.
 */
package com.example.administrator.nxpolice.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ValidateForm {
    //正则表达式+equals关键字，共用此类
    public static final String REGEX_PHONE = "^(13|14|15|16|17|18|19)\\d{9}$";
    /**
     * Eighteen characters: seventeen digits then a digit or uppercase X; the digit groups are not
     * checked as a date.
     */
    public static final String REGEX_IDCARD = "^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X)$";
    public static final String REGEX_EQUALS = "equals";
    /**
     * Six or more letters or digits, neither all digits nor all letters: "abc123" passes, "123456"
     * and "abcdef" fail.
     */
    public static final String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,}$";
    /**
     * String.matches must match the whole text, so this accepts exactly six characters of any
     * kind.
     */
    public static final String REGEX_CODE = "^.{6}";

    /**
     * Rules in insertion order; duplicates are kept and checked each time.
     */
    private List<Element> form = new ArrayList<>();

    /**
     * Pass null as compareView for a regex rule; a non-null compareView makes it an equality rule,
     * and pattern must then be REGEX_EQUALS.
     */
    public <T extends EditText> void add(Context context, String pattern, T editView, T compareView, String emptyMsg, String verificationMsg) {
            form.add(new Element(context, pattern, editView, compareView, emptyMsg, verificationMsg));
    }

    /**
     * Stops at the first failing rule, so at most one Toast appears per call; an empty form
     * returns true.
     */
    public boolean validateForm() {

        boolean success = true;
        for (Element element : form) {
            if(!validate(element.context,element.pattern, element.editView, element.compareView, element.emptyMsg, element.verificationMsg)) {
                success = false;
                break;
            }
        }

        return success;
    }


    private <T extends EditText> boolean validate(Context context, String pattern, T editView, T compareView, String emptyMsg, String verificationMsg) {
        // A null field fails without any Toast.
        if(editView == null) {
            return false;
        }
        if (compareView == null) {
            //正则表达式验证
            return validateWithPattern(context, pattern, editView, emptyMsg, verificationMsg);

        } else {
            //equals验证
            return validateEquals(context, pattern, editView, compareView, emptyMsg, verificationMsg);

        }
    }

    private <T extends EditText> boolean validateWithPattern(Context context, String pattern, T editView, String emptyMsg, String verificationMsg ) {
        boolean flag = false;
        // Leading and trailing spaces are removed before both the empty check and the match.
        String content = editView.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {

            flag = false;
            Toast.makeText(context, emptyMsg, Toast.LENGTH_SHORT).show();

        } else {
            flag = content.matches(pattern);
            if (flag) {
                flag = true;

            } else {
                flag = false;
                Toast.makeText(context, verificationMsg, Toast.LENGTH_SHORT).show();

            }
        }

        return flag;
    }

    private <T extends EditText> boolean validateEquals(Context context, String pattern, T editView, T compareView, String emptyMsg, String verificationMsg) {
        boolean flag = false;
        String firstcontent = editView.getText().toString().trim();
        String othercontent = compareView.getText().toString().trim();

        // The two fields are compared only for REGEX_EQUALS; an empty value in either one shows
        // emptyMsg.
        if(pattern.equals(REGEX_EQUALS)){
            if (TextUtils.isEmpty(firstcontent) || TextUtils.isEmpty(othercontent)) {

                flag = false;
                Toast.makeText(context, emptyMsg, Toast.LENGTH_SHORT).show();

            } else {
                if (firstcontent.equals(othercontent)) {

                    flag = true;
                } else {

                    flag = false;
                    Toast.makeText(context, verificationMsg, Toast.LENGTH_SHORT).show();

                }
            }
        }

        return flag;
    }

    private class Element<T extends EditText>{

        public String pattern;
        public T editView;
        public Context context;
        public T compareView;
        public String emptyMsg;
        public String verificationMsg;


        public Element(Context context, String pattern, T editView, T compareView, String emptyMsg, String verificationMsg) {
            this.context = context;
            this.pattern = pattern;
            this.editView = editView;
            this.compareView = compareView;
            this.emptyMsg = emptyMsg;
            this.verificationMsg = verificationMsg;
        }
    }
}
