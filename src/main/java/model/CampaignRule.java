/*
 * Plain Serializable holder; progress and target are stored as given, with no ratio or bound
 * computed here.
 */
package model;

import java.io.Serializable;

/**
 * One rule of a campaign (for example "collect 10 stamps"): how far the member is towards its
 * target.
 */
public final class CampaignRule implements Serializable {

    public String title;
    public double progress;
    public double target;
}
