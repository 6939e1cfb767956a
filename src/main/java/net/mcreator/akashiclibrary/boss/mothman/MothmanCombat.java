/*
 * Bridges boss combat state to the choreography: each Move maps to a Scene, and animationAge
 * remaps a move's age in gameplay ticks onto that scene's timeline. frame() uses that tick to pose
 * the feet and lift the root so the lowest foot vertex sits 0.025 above the ground. anchor() then
 * poses a forearm point through that frame.
 */
package net.mcreator.akashiclibrary.boss.mothman;

import java.util.List;

public final class MothmanCombat {
	/**
	 * Gameplay ticks for each move's beats, which animationAge maps onto the choreography
	 * constants.
	 */
	public static final int TELL = 16, LAND = 32, SLAM = 40, SWOOP_END = 60, CLAW_FIRST = 16, CLAW_SECOND = 34, CLAW_END = 54;
	public static final int VEIL_HIT = 24, VEIL_END = 48, DOWN = 40, RISE = 16;
	public static final double ATTACK = 28.72, HEALTH = 600, ARMOR = 10, EXPOSED = 1.35;
	public static final double MAX_STEP = 1.8, MAX_RANGE = 16, SLAM_RADIUS = 2.0, VEIL_RADIUS = 3.4;
	public enum Move { PURSUE, SWOOP, CLAW, VEIL, STAGGER, RECOVER, SUMMON }
	private MothmanCombat(){}

	/**
	 * Only the glide between TELL and LAND counts as airborne.
	 */
	public static boolean airborne(Move move,int age){return move==Move.SWOOP&&age>=TELL&&age<LAND;}
	public static MothmanChoreography.Scene scene(Move move){
		return switch(move){
			case SWOOP->MothmanChoreography.Scene.SWOOP;
			case CLAW->MothmanChoreography.Scene.CLAW;
			case VEIL->MothmanChoreography.Scene.VEIL;
			case STAGGER,RECOVER->MothmanChoreography.Scene.PARRIED;
			case SUMMON->MothmanChoreography.Scene.SUMMON;
			// PURSUE falls back to the DUST scene.
			default->MothmanChoreography.Scene.DUST;
		};
	}

	/**
	 * Piecewise-linear remap from move age to scene tick. For SWOOP, age 16 maps to 24, 24 to 35,
	 * 32 to 46, 40 to 58 and 60 to 98. STAGGER runs from 58 to DOWN_END (108) over DOWN ticks, and
	 * RECOVER from 108 to 132 over RISE ticks.
	 */
	public static double animationAge(Move move,double age,double globalTick){
		return switch(move){
			case SWOOP->age<TELL?age*MothmanChoreography.FLY_START/TELL:age<LAND?MothmanChoreography.FLY_START+(age-TELL)*(MothmanChoreography.FLY_END-MothmanChoreography.FLY_START)/(LAND-TELL):age<SLAM?MothmanChoreography.FLY_END+(age-LAND)*(MothmanChoreography.SLAM_HIT-MothmanChoreography.FLY_END)/(SLAM-LAND):MothmanChoreography.SLAM_HIT+(age-SLAM)*40.0/(SWOOP_END-SLAM);
			// CLAW maps ages 0-16 to ticks 0-24, 16-34 to 24-50, and 34-54 to 50-86.
			case CLAW->age<CLAW_FIRST?age*MothmanChoreography.FLY_START/CLAW_FIRST:age<CLAW_SECOND?MothmanChoreography.FLY_START+(age-CLAW_FIRST)*(50.0-MothmanChoreography.FLY_START)/(CLAW_SECOND-CLAW_FIRST):50+(age-CLAW_SECOND)*36.0/(CLAW_END-CLAW_SECOND);
			case VEIL->age<VEIL_HIT?age*MothmanChoreography.OPEN_HIT/VEIL_HIT:MothmanChoreography.OPEN_HIT+(age-VEIL_HIT)*48.0/(VEIL_END-VEIL_HIT);
			case STAGGER->MothmanChoreography.DOWN_END-50+age*(50.0/DOWN);
			case RECOVER->MothmanChoreography.DOWN_END+age*(24.0/RISE);
			case SUMMON->age;
			default->globalTick;
		};
	}

	public static MothmanMesh.Point flight(MothmanMesh.Point start,MothmanMesh.Point end,double phase){
		// Travel eases with smoothstep while the 1.3 arc uses the raw phase, so the peak falls at
		// phase 0.5; clamping holds out-of-range phases at the endpoints.
		phase=MothmanChoreography.clamp(phase);return start.lerp(end,MothmanChoreography.smooth(phase)).add(MothmanMesh.p(0,Math.sin(Math.PI*phase)*1.3,0));
	}

	/** Foot vertices; the lowest one is kept just above the ground. */
	private record Support(MothmanMesh.Point point,MothmanMesh.Part part){}
	/**
	 * Built once at class load from every foot vertex paired with its part, with repeats removed
	 * by record equality.
	 */
	private static final List<Support> FEET=MothmanMesh.faces().stream().filter(face->face.part()==MothmanMesh.Part.FOOT_L||face.part()==MothmanMesh.Part.FOOT_R).flatMap(face->face.points().stream().map(point->new Support(point,face.part()))).distinct().toList();
	/**
	 * Only a vertical lift is computed; the root stays at x=z=0 with the given yaw.
	 */
	public static MothmanChoreography.Frame frame(Move move,double age,double globalTick,double yaw){
		double tick=animationAge(move,age,globalTick);double floor=Double.POSITIVE_INFINITY;
		for(Support s:FEET)floor=Math.min(floor,MothmanChoreography.local(s.point,s.part,scene(move),tick,false).y());
		return new MothmanChoreography.Frame(MothmanMesh.p(0,0.025-floor,0),yaw,0,0);
	}

	/** Posed position of a point on the left or right forearm. */
	public static MothmanMesh.Point anchor(boolean left,Move move,double age,double yaw){
		// age doubles as the global tick, so PURSUE animates by age. frame receives the same tick
		// as its global tick, which gives the same result.
		MothmanMesh.Point point=MothmanMesh.p(left?0.81:-0.81,1.15,0.63);MothmanMesh.Part part=left?MothmanMesh.Part.FOREARM_L:MothmanMesh.Part.FOREARM_R;double tick=animationAge(move,age,age);
		return MothmanChoreography.vertex(point,part,scene(move),tick,false,frame(move,age,tick,yaw));
	}
}
