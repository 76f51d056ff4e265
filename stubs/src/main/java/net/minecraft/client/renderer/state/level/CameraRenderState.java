// Stand-in for Minecraft's CameraRenderState, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {}
