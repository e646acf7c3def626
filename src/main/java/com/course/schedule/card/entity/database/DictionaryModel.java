/*
 * Carries one dictionary entry for a Chinese character: the character, its traditional form,
 * stroke count, pinyin, radical, explanation and two neighbouring characters. Unlike the other
 * models in this package it extends no LitePal base and is not Serializable, so it only holds
 * data, read and written through its getters and setters.
 */
package com.course.schedule.card.entity.database;

public class DictionaryModel {

    private String word;        //文本
    private String oldword;     //繁体字
    /**
     * Kept as text rather than a number, so callers must parse it before doing any arithmetic.
     */
    private String strokes;     //笔画
    private String pinyin;      //拼音
    private String radicals;    //部首
    private String explanation; //解释
    private String leftword;    //左边字
    private String rightword;   //右边字

    public String getExplanation() {
        return explanation;
    }

    public String getLeftword() {
        return leftword;
    }

    public String getOldword() {
        return oldword;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRadicals() {
        return radicals;
    }

    public String getRightword() {
        return rightword;
    }

    public String getStrokes() {
        return strokes;
    }

    public String getWord() {
        return word;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setLeftword(String leftword) {
        this.leftword = leftword;
    }

    public void setOldword(String oldword) {
        this.oldword = oldword;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRadicals(String radicals) {
        this.radicals = radicals;
    }

    public void setRightword(String rightword) {
        this.rightword = rightword;
    }

    public void setStrokes(String strokes) {
        this.strokes = strokes;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
