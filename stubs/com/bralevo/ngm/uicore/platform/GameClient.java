// Stand-in for the engine's GameClient (com.bralevo.ngm.uicore): launch arguments, services and the frame loop.
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Project;

import java.util.HashMap;
import java.util.Map;

public class GameClient {

    public interface Condition {
        boolean holds();
    }

    private static final int FRAME_MS = 16;

    private final Map<String, String> args = new HashMap<String, String>();
    private final ServiceProvider serviceProvider = new ServiceProvider();

    /** Launch arguments are {@code name=value} words; other words are ignored. */
    public GameClient(String... args) {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                this.args.put(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
    }

    public String getArg(String name) {
        return args.get(name);
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    /** Runs engine frames, each with the real time since the previous one, while the condition holds. */
    public void run(Condition condition) {
        long last = System.currentTimeMillis();
        while (condition.holds()) {
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long now = System.currentTimeMillis();
            Project.update((int) (now - last));
            last = now;
        }
    }
}
