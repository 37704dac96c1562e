package cn.privenex.sdk.bean;

/**
 * The ad a report is about.
 */
public class TraceRcvBean {
    public final String searchId;
    public final int ideaId;

    public TraceRcvBean(String searchId, int ideaId) {
        this.searchId = searchId;
        this.ideaId = ideaId;
    }
}
