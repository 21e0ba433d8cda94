/*
 * Turns a points response into a PointBatch, stores it as the repository's cached batch, stamps
 * the shared update time and emits the batch as a Single.
 */
package loyalty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import loyalty.response.PointsResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class PointsMapper implements Function {
  public final PointsRepository repository;

  public PointsMapper(PointsRepository repository) {
    this.repository = repository;
  }

  @Override
  public final Object apply(Object o) {
    PointsResponse value = (PointsResponse) o;
    List<PointBatch.PointRecord> points = new ArrayList<>();
    for (PointsResponse.Item point : value.getItems()) {
      points.add(new PointBatch.PointRecord(
        point.getDate(), point.getCategory(), point.getAmount(), point.getNote()));
      point.getStatus();
    }

    PointBatch batch = new PointBatch(points, value.getSummary());
    // The cache and timestamp are written while apply runs, before the Single is returned, so they
    // change even if no one subscribes to the result.
    repository.cachedBatch = batch;
    // lastUpdated is static, in epoch milliseconds, and shared by every repository instance.
    PointsRepository.lastUpdated = new Date().getTime();

    return Single.just(batch);
  }
}
