/*
 * DataSource that only holds the ProjectSettingApi given to its constructor.
 */
package app.mapping;

import app.api.ProjectSettingApi;

public final class RemoteSource implements DataSource {

    public final ProjectSettingApi api;

    public RemoteSource(ProjectSettingApi api) {
        this.api = api;
    }
}
