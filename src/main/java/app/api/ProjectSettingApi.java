package app.api;

import event.EventData;
import event.ReferralCampaign;

import hh.m_2;

import java.util.List;

import uj.f_2;

/**
 * Neither call takes parameters, so the path alone selects the setting returned.
 */
public interface ProjectSettingApi {
    @f_2("ProjectSetting/ReferralCampaign")
    m_2<ReferralCampaign> getReferralCampaign();

    @f_2("ProjectSetting/StandardEventWebInfo")
    m_2<List<EventData>> getStandardEventWebInfo();
}
