// Stand-in for the engine's ProjectLoader (com.bralevo.ngm.uicore); loads the project files.
package com.bralevo.ngm.uicore.project.loader;

public abstract class ProjectLoader {

    public abstract void load();
}
