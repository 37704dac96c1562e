package cn.privenex.sdk.bean.response;

/**
 * An ad as the ad server delivers it.
 */
public class AdsObject {
    private final String searchID;
    private final int ideaId;

    public AdsObject(String searchID, int ideaId) {
        this.searchID = searchID;
        this.ideaId = ideaId;
    }

    public String getSearchID() {
        return searchID;
    }

    public int getIdeaId() {
        return ideaId;
    }
}
