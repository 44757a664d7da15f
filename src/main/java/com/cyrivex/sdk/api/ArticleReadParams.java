/*
 * Collects the data for one article read. The constructor rejects a null or empty domain id or
 * article URL with CyriVexException, and every setter returns the same instance so calls can be
 * chained. Getters hand values out as text: list fields are joined with commas and the two
 * counters become decimal strings, while the social network counts map is returned as stored.
 */
package com.cyrivex.sdk.api;

import com.cyrivex.sdk.CyriVexException;
import com.cyrivex.sdk.helpers.StringJoiner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ArticleReadParams {

    /**
     * One formatter is shared by every instance. It writes year-month-day and a 24-hour time to
     * the second, in the JVM default time zone.
     */
    private static DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<String> authors = new LinkedList<String>();
    private List<String> sections = new LinkedList<String>();
    private List<String> tags = new LinkedList<String>();
    private Map<String, Integer> socialNetworkCounts = new HashMap<String, Integer>();
    /**
     * Like wordCount, this starts at 0, so its getter returns "0" when no setter has been called.
     */
    private int numberOfComments;
    private int wordCount = 0;
    private String articleType, readerType, accessLevel;
    /**
     * publishedDate starts as an empty string, so getPublishedDate returns "" rather than null
     * until a date is set. The other string fields stay null until they are set.
     */
    private String articleUrl, domainId, title, articleId, publishedDate = "", referrer;

    /**
     * Both checks throw the same message, so the exception does not say which argument failed.
     */
    public ArticleReadParams(String domainId, String articleUrl) {
        if (domainId == null || domainId.isEmpty()) {
            throw new CyriVexException(
                    "Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }
        if (articleUrl == null || articleUrl.isEmpty()) {
            throw new CyriVexException(
                    "Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }
        this.domainId = domainId;
        this.articleUrl = articleUrl;
    }

    /**
     * The constructor validates both fields, they are private, and they are only assigned there,
     * so this returns true for every constructed instance.
     */
    public boolean hasRequiredData() {
        return domainId != null && !domainId.isEmpty() && articleUrl != null
                && !articleUrl.isEmpty();
    }

    /**
     * The varargs form copies the values into a new LinkedList. Later addAuthor calls grow that
     * copy, not the caller's array.
     */
    public ArticleReadParams setAuthors(String... values) {
        this.authors = new LinkedList<String>(Arrays.asList(values));
        return this;
    }

    /**
     * The list form stores the caller's list itself. addAuthor then adds to that list, and any
     * change the caller makes shows up in getAuthors.
     */
    public ArticleReadParams setAuthors(List<String> authors) {
        this.authors = authors;
        return this;
    }

    public ArticleReadParams addAuthor(String author) {
        this.authors.add(author);
        return this;
    }

    /**
     * Sections follow the same copy-versus-share rule as authors.
     */
    public ArticleReadParams setSections(String... values) {
        this.sections = new LinkedList<String>(Arrays.asList(values));
        return this;
    }

    public ArticleReadParams setSections(List<String> sections) {
        this.sections = sections;
        return this;
    }

    public ArticleReadParams addSection(String section) {
        this.sections.add(section);
        return this;
    }

    public ArticleReadParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public ArticleReadParams setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    /**
     * The date is formatted at once, so only the text is kept and later changes to the Date object
     * have no effect.
     */
    public ArticleReadParams setPublishedDate(Date date) {
        this.publishedDate = FORMATTER.format(date);
        return this;
    }

    public ArticleReadParams setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    /**
     * Tags follow the same copy-versus-share rule as authors.
     */
    public ArticleReadParams setTags(String... values) {
        this.tags = new LinkedList<String>(Arrays.asList(values));
        return this;
    }

    public ArticleReadParams setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public ArticleReadParams addTag(String tag) {
        this.tags.add(tag);
        return this;
    }

    public ArticleReadParams setNumberOfComments(int numberOfComments) {
        this.numberOfComments = numberOfComments;
        return this;
    }

    public ArticleReadParams setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
        return this;
    }

    public ArticleReadParams setArticleType(String articleType) {
        this.articleType = articleType;
        return this;
    }

    public ArticleReadParams setReaderType(String readerType) {
        this.readerType = readerType;
        return this;
    }

    public ArticleReadParams setWordCount(int wordCount) {
        this.wordCount = wordCount;
        return this;
    }

    public ArticleReadParams setSocialNetworkCounts(Map<String, Integer> socialNetworkCounts) {
        this.socialNetworkCounts = socialNetworkCounts;
        return this;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    /**
     * Joins with commas: ["Ann", "Bo"] gives "Ann,Bo", and an empty list gives null, not "".
     */
    public String getAuthors() {
        return new StringJoiner(",", authors).joined();
    }

    public String getTitle() {
        return title;
    }

    public String getSections() {
        return new StringJoiner(",", sections).joined();
    }

    public String getTags() {
        return new StringJoiner(",", tags).joined();
    }

    public String getNumberOfComments() {
        return String.valueOf(numberOfComments);
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getReaderType() {
        return readerType;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object.
     */
    public Map<String,Integer> getSocialNetworkCounts() {
        return socialNetworkCounts;
    }

    public String getWordCount() {
        return String.valueOf(wordCount);
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getReferrer() {
        return referrer;
    }
}
