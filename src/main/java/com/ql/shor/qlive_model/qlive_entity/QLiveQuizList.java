package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/racequiz/getQuizList (getQuizList): one page of quizzes, read by the match detail
 * screen's quiz tab.
 */
public class QLiveQuizList implements Serializable {

    private List<QLiveQuiz> list;

    public List<QLiveQuiz> getList() {
        return list;
    }

    public void setList(List<QLiveQuiz> list) {
        this.list = list;
    }
}
