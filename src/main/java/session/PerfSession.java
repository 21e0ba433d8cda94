/*
 * Parcelable record of one performance-monitoring session, made of a random id, a details object
 * and a sampled flag. create builds a session and sets sampled once by drawing a random number
 * against a rate taken from the first accepted of the manifest, remote and cached values, or a
 * default. toProto turns one session into a proto, and toProtos converts a list, moving the first
 * sampled session after index 0 to the front.
 */
package session;

import android.os.Parcel;
import android.os.Parcelable;

import ca.q_2;

import java.util.List;
import java.util.UUID;

import la.d_2;
import la.h_2;

import ma.k_2;
import ma.l_2;

import va.r;

import z.c_2;

public final class PerfSession implements Parcelable {

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int i) {
    // Fields are written as id, sampled byte, details, and the Parcel constructor must read them
    // back in that same order.
    dest.writeString(sessionId);
    dest.writeByte((byte) (sampled ? 1 : 0));
    dest.writeParcelable(details, 0);
  }

  public static final Parcelable.Creator<PerfSession> CREATOR = new Parcelable.Creator<PerfSession>() {
    @Override
    public PerfSession createFromParcel(Parcel in) {
      return new PerfSession(in);
    }

    @Override
    public PerfSession[] newArray(int size) {
      return new PerfSession[size];
    }
  };

  public final String sessionId;
  public final h_2 details;
  public boolean sampled = false;

  /** Creates a new {@link PerfSession}. */
  public PerfSession(String sessionId, c_2 configResolver) {
    this.sessionId = sessionId;
    this.details = new h_2();
  }

  public static k_2[] toProtos(List<PerfSession> perfSessions) {
    // An empty list yields null, not an empty array.
    if (perfSessions.isEmpty()) {
      return null;
    }
    k_2[] protos = new k_2[perfSessions.size()];
    k_2 sampleSessionProto = perfSessions.get(0).toProto();
    boolean hasSampledSession = false;
    // Index 0 is held back: the first session at index 1 or later that is sampled takes slot 0,
    // and the original first session takes its slot. For example, [A, B sampled, C sampled] gives
    // [B, A, C].
    for (int i = 1; i < perfSessions.size(); i++) {
      k_2 currentProto = perfSessions.get(i).toProto();
      if (!hasSampledSession && perfSessions.get(i).sampled) {
        hasSampledSession = true;
        protos[0] = currentProto;
        protos[i] = sampleSessionProto;
      } else {
        protos[i] = currentProto;
      }
    }
    if (!hasSampledSession) {
      protos[0] = sampleSessionProto;
    }
    return protos;
  }

  public final k_2 toProto() {
    r.a_2 builder = k_2.E();
    String id = sessionId;
    builder.q();
    k_2.A((k_2) builder.b, id);
    // Only sampled sessions get the GAUGES_AND_SYSTEM_EVENTS verbosity; the others carry just the
    // id.
    if (sampled) {
      l_2 verbosity = l_2.GAUGES_AND_SYSTEM_EVENTS;
      builder.q();
      k_2.B((k_2) builder.b, verbosity);
    }
    return (k_2) builder.o();
  }

  public static PerfSession create() {
    PerfSession session = new PerfSession(UUID.randomUUID().toString().replace("-", ""), new c_2());

    // Calculate session sampling factor at the time of session creation.
    ca.a_2 configResolver = ca.a_2.e();
    boolean isSampled;
    // If configResolver.p() returns false, sampled stays false and no random number is drawn.
    if (configResolver.p()) {
      double random = Math.random();
      q_2 samplingRateConfig;
      synchronized (q_2.class) {
        if (q_2.c == null) {
          q_2.c = new q_2();
        }
        samplingRateConfig = q_2.c;
      }
      d_2<Float> manifestRate = configResolver.h(samplingRateConfig);
      float samplingRate;
      resolve: {
        // Manifest values are percentages and are scaled down to [0, 1].
        if (manifestRate.c()) {
          samplingRate = manifestRate.b().floatValue() / 100.0F;
          // If configResolver.q returns false for the scaled manifest rate, the remote rate is
          // tried next.
          if (configResolver.q(samplingRate)) {
            break resolve;
          }
        }
        d_2<Float> remoteRate = configResolver.k(samplingRateConfig);
        if (remoteRate.c() && configResolver.q(remoteRate.b().floatValue())) {
          configResolver.c.c("com.google.firebase.perf.SessionSamplingRate", remoteRate.b().floatValue());
          samplingRate = remoteRate.b().floatValue();
        } else {
          d_2<Float> cachedRate = configResolver.b(samplingRateConfig);
          if (cachedRate.c() && configResolver.q(cachedRate.b().floatValue())) {
            samplingRate = cachedRate.b().floatValue();
          } else {
            // With no accepted source the rate is 0.01, so about one session in a hundred is
            // sampled.
            samplingRate = 0.01F;
          }
        }
      }
      // Math.random is in [0, 1), so a rate of 0 never samples and a rate of 1 always does.
      isSampled = random < samplingRate;
    } else {
      isSampled = false;
    }
    session.sampled = isSampled;

    return session;
  }

  public PerfSession(Parcel in) {
    this.sessionId = in.readString();
    byte tmpSampled = in.readByte();
    this.sampled = tmpSampled != 0;
    this.details = in.readParcelable(h_2.class.getClassLoader());
  }
}
