// Stand-in for the engine's BaseGameCore (com.bralevo.ngm.uicore); starts the project and loads its files.
package com.bralevo.ngm.uicore;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

public abstract class BaseGameCore {

    protected final String jmp;

    /** The project file jmp is loaded on the first engine frame, after the subclass constructors. */
    public BaseGameCore(GameClient client, String jmp) {
        this.jmp = jmp;
        Project.start(client);
        registerAnimations();
        registerInterpolators();
        registerLayouts();
        registerWidgets();
        registerTestRequestHandlers();
        registerSoundTypes();
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                loader().load();
            }
        });
    }

    protected void registerAnimations() {
    }

    protected void registerInterpolators() {
    }

    protected void registerLayouts() {
    }

    protected void registerWidgets() {
    }

    protected void registerTestRequestHandlers() {
    }

    protected void registerSoundTypes() {
    }

    protected ProjectLoader loader() {
        return new JMPLoader(this);
    }

    /** Called once the project files are loaded into Project.data(). */
    protected abstract void startGame();

    public void shutdown() {
        Audio.stopAll();
        Project.cleanup();
    }

    /** Called when the game exits; nothing to release in the base. */
    public void onExit() {
    }

    /**
     * Loads the project file: {"modules": [{"name": ..., "jmms": [file, ...]}, ...]}, jmm paths
     * relative to the project file's folder. The selected module's jmms are merged into Project.data().
     */
    public static class JMPLoader extends ProjectLoader {

        protected final BaseGameCore gameCore;

        public JMPLoader(BaseGameCore gameCore) {
            this.gameCore = gameCore;
        }

        @Override
        public void load() {
            File file = new File(gameCore.jmp);
            Future<JMObject<JMNode>> project = loadJmm(file);
            Batch<String, JMObject<JMNode>> batch = new Batch<String, JMObject<JMNode>>();
            if (project.hasException()) {
                batch.add(file.getName(), project);
                proceedLoadErrors(batch);
                Logger.error("[JMPLoader] Project file " + file + " not loaded, the game does not start");
                return;
            }
            JMObject<JMNode> module = selectModule(modules(project.data().get("modules")));
            if (module != null) {
                for (String jmm : JMM.stringCollection(module.get("jmms"), new ArrayList<String>())) {
                    batch.add(jmm, loadJmm(new File(file.getParentFile(), jmm)));
                }
            }
            proceedLoadErrors(batch);
            for (String jmm : batch.getKeys()) {
                Future<JMObject<JMNode>> item = batch.getItem(jmm);
                if (!item.hasException()) {
                    JMM.merge(Project.data(), item.data());
                }
            }
            gameCore.startGame();
        }

        /** The modules by name (an array of modules is keyed by each one's "name", else its index). */
        private JMObject<JMNode> modules(JMNode node) {
            if (node instanceof JMArray) {
                JMObject<JMNode> modules = new JMBasicObject();
                int i = 0;
                for (JMNode module : JMM.toArray(node)) {
                    JMObject<JMNode> m = JMM.toObject(module);
                    modules.put(m.getString("name", String.valueOf(i++)), m);
                }
                return modules;
            }
            return JMM.toObject(node);
        }

        /** The first module. */
        public JMObject<JMNode> selectModule(JMObject<JMNode> modules) {
            if (modules != null) {
                for (String name : modules.fields()) {
                    return JMM.toObject(modules.get(name));
                }
            }
            return null;
        }

        protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> jmmsData) {
            for (String file : jmmsData.getKeys()) {
                Future<JMObject<JMNode>> item = jmmsData.getItem(file);
                if (item.hasException()) {
                    Logger.warn("[JMPLoader] Config file '" + file + "' wasn't loaded: " + item.exception().getMessage());
                }
            }
        }

        private Future<JMObject<JMNode>> loadJmm(File file) {
            String text = "";
            try {
                text = read(file);
                return Future.success(JMM.parse(text));
            } catch (IOException | RuntimeException e) {
                return Future.<JMObject<JMNode>>failure(new DataException("Cannot load " + file + ": " + e, text));
            }
        }

        private static String read(File file) throws IOException {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        }
    }
}
