/*
 * Holds one question and answer, which Gson fills from the `FAQId`, `Question` and `Answer` keys.
 * Search uses the question and then the answer. Sorting puts the highest id first.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

public class FAQ implements SearchableModel, Comparable<FAQ> {

    @SerializedName("FAQId")
    private int faqId;
    @SerializedName("Answer")
    String answer;
    @SerializedName("Question")
    String question;

    @Override
    public List<String> getSearchableStrings() {
        List<String> stringList = new ArrayList<>();
        stringList.add(question);
        stringList.add(answer);
        return stringList;
    }

    @Override
    public int compareTo(FAQ o) {
        // The comparison is reversed by comparing the other id to this one; for ids 3 and 7, 7
        // compared to 3 gives 1, so 3 sorts after 7.
        return Integer.valueOf(o.faqId).compareTo(faqId);
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
