/*
 * Procedurally animates the mothman boss model for a set of named scenes, all driven by a
 * fractional tick. pose() turns a scene and tick into per-part rotations and offsets by blending
 * smoothstep envelopes. local() chains those poses from a part up through its parents. frame()
 * places the whole body, lifting it so no posed mesh point falls below y=0, and vertex() composes
 * local posing with that root frame. phase() gives a caption per tick window, and the tick
 * constants are the targets that MothmanCombat remaps gameplay ages onto.
 */
package net.mcreator.akashiclibrary.boss.mothman;

public final class MothmanChoreography {
	public static final int OPEN_TELL = 28;
	public static final int OPEN_HIT = 36;
	/**
	 * SLAM_HIT and PARRY_TICK are both 58, so the parry collapse starts on the slam frame.
	 */
	public static final int FLY_START = 24, FLY_END = 46, SLAM_HIT = 58, PARRY_TICK = 58, DOWN_END = 108, DUST_FIRE = 34;

	public enum Scene {
		/**
		 * Each scene carries its timeline length in ticks and a Korean display title.
		 */
		VEIL(100, "날개 망토 → 암막 개방"), SWOOP(112, "저공 활공 → 발톱 내려찍기"), CLAW(100, "교차 발톱 연격"), DUST(120, "미니 나방 원거리 협공"),
		PARRIED(140, "내려찍기 패링 → 날개 꺾임"), SUPPORT(180, "함께 비행하는 미니 나방"), SUMMON(56, "미니 나방 소환");
		public final int ticks; public final String title; Scene(int t, String s){ticks=t;title=s;}
	}

	/**
	 * Offsets plus rotations in degrees; transform applies roll, then pitch, then yaw about a
	 * pivot, then adds the offset.
	 */
	public record Pose(double x, double y, double z, double pitch, double yaw, double roll){ public static final Pose ZERO=new Pose(0,0,0,0,0,0); }
	public record Frame(MothmanMesh.Point position, double yaw, double pitch, double roll){}
	private MothmanChoreography(){}
	public static double clamp(double v){return Math.max(0,Math.min(1,v));}
	/**
	 * Smoothstep: clamps to [0,1] then eases, e.g. 0.5 stays 0.5 and 0.25 becomes 0.15625.
	 */
	public static double smooth(double v){v=clamp(v);return v*v*(3-2*v);}
	/**
	 * Weight that eases from 0 to 1 over [a,b] and back to 0 over [c,d], assuming a<b and c<d;
	 * envelope(32,0,16,28,36) has rise 1 and fall smooth(0.5)=0.5, giving 0.5.
	 */
	private static double envelope(double t,double a,double b,double c,double d){return smooth((t-a)/(b-a))*(1-smooth((t-c)/(d-c)));}
	public static MothmanMesh.Point player(Scene scene,double tick){
		if(scene==Scene.SWOOP||scene==Scene.PARRIED) return MothmanMesh.p(0,0,1.7);
		if(scene==Scene.SUPPORT) return MothmanMesh.p(0,0,2.0);
		return MothmanMesh.p(0,0,2.45);
	}
	/**
	 * Root placement is a scene-specific offset and yaw plus a vertical lift derived from the
	 * lowest posed mesh point.
	 */
	public static Frame frame(Scene scene,double tick){
		MothmanMesh.Point p=MothmanMesh.p(0,0,0);double yaw=0;
		if(scene==Scene.SUPPORT) p=supportRoot(tick);
		if(scene==Scene.SWOOP||scene==Scene.PARRIED){
			// Glides from z=-6.4 to 0 between FLY_START and FLY_END on an arc peaking at 1.15;
			// tick 35 gives progress 0.5, so y=1.15 and z=-3.2. Before FLY_START the body waits at
			// z=-6.4.
			double progress=smooth((tick-FLY_START)/(FLY_END-FLY_START));double y=Math.sin(Math.PI*progress)*1.15;
			p=MothmanMesh.p(0,y,-6.4+6.4*progress);if(scene==Scene.PARRIED&&tick>=PARRY_TICK) p=p.add(MothmanMesh.p(0,0,-0.65*smooth((tick-PARRY_TICK)/10)));
		}
		if(scene==Scene.CLAW){
			// Left and right strike windows sway the body: yaw -18 at full left, +20 at full
			// right, with a forward step of 0.45 at the stronger of the two.
			double l=envelope(tick,8,21,25,40),r=envelope(tick,34,47,51,68);yaw=-18*l+20*r;p=MothmanMesh.p(0.22*l-0.22*r,0,0.45*Math.max(l,r));
		}
		// minY starts at 0, so the body is only raised when a posed point dips below y=0, never
		// lowered; every face point is scanned on each call.
		double minY=0;
		for(MothmanMesh.Face f:MothmanMesh.faces())for(MothmanMesh.Point q:f.points()) minY=Math.min(minY,local(q,f.part(),scene,tick,false).y());
		return new Frame(p.add(MothmanMesh.p(0,-minY,0)),yaw,0,0);
	}
	/**
	 * Slow elliptical orbit around z=-1.4, spanning 1.2 in x and 0.8 in z, with a small bob around
	 * height 0.8.
	 */
	public static MothmanMesh.Point supportRoot(double tick){return MothmanMesh.p(Math.sin(tick*.024)*1.2,.8+Math.sin(tick*.1)*.08,-1.4+Math.cos(tick*.024)*.8);}

	/**
	 * Shared scalars (fold, flap, lean, arm angles, crouch) are set by the scene's envelopes and
	 * then mapped to each part; menu mode ignores scene and tick and gives a fixed wing spread.
	 */
	public static Pose pose(MothmanMesh.Part part,Scene scene,double tick,boolean menu){
		if(menu) return part.wing()?new Pose(0,0,0,0,(part.left()?1:-1)*-7,0):Pose.ZERO;
		// Default fold breathes between 46 and 50 degrees; the scene blocks below override these
		// values.
		double fold=48+Math.sin(tick*.1)*2,flap=0,lean=0,armL=0,armR=0,forearmL=0,forearmR=0,crouch=0;
		boolean flight=scene==Scene.SWOOP||scene==Scene.PARRIED;
		// The veil opens the fold to 84 while the cloak tell holds, then sweeps it 42 degrees back
		// down after the opening.
		if(scene==Scene.VEIL){double v=envelope(tick,0,16,28,36);fold=48+36*v-42*envelope(tick,28,36,43,73);crouch=.12*v;lean=-6*v;armL=armR=-42*v;}
		if(flight){double gather=envelope(tick,0,18,24,32),glide=envelope(tick,18,24,40,46),strike=envelope(tick,38,50,52,58),impact=envelope(tick,52,58,65,90);fold=48-42*glide+24*gather;flap=glide*Math.sin((tick-24)*.43)*13;crouch=.22*gather;lean=12*glide;armL=armR=-145*strike-60*impact;forearmL=forearmR=-20*strike+18*impact;lean+=13*impact;}
		if(scene==Scene.CLAW){double l1=envelope(tick,0,16,18,22),l2=envelope(tick,18,24,28,40),r1=envelope(tick,27,42,44,48),r2=envelope(tick,44,50,54,70);armL=-115*l1-65*l2;armR=-115*r1-65*r2;forearmL=22*l2;forearmR=22*r2;fold=32;lean=8*envelope(tick,0,16,55,80);}
		if(scene==Scene.DUST) fold=35+Math.sin(tick*.08)*4;
		if(scene==Scene.SUPPORT) {fold=12;flap=Math.sin(tick*.4)*14;lean=8;}
		if(scene==Scene.SUMMON){double rise=envelope(tick,0,24,32,56);fold=48-44*rise;flap=8*Math.sin(tick*.35)*rise;armL=armR=-60*rise;lean=-5*rise;}
		// The parry collapse linearly blends each shared value toward a slumped target, e.g. at
		// collapse 0.5 a fold of 48 becomes 30; it is zero outside PARRIED.
		double collapse=scene==Scene.PARRIED?envelope(tick,PARRY_TICK,68,108,132):0;fold=fold*(1-collapse)+12*collapse;flap*=(1-collapse);crouch+=.62*collapse;lean=lean*(1-collapse)+24*collapse;armL=armL*(1-collapse)+8*collapse;armR=armR*(1-collapse)+8*collapse;
		// Mirror sign: +1 for left parts, -1 for right.
		double s=part.left()?1:-1;
		// Wings turn fold into yaw and flap into roll; fore wings add a cloak roll once fold
		// passes 48, e.g. fold 84 gives clamp(36/32)=1 and a 20-degree cloak, while hind wings
		// fold 9 degrees less.
		if(part.wing()){boolean hind=part==MothmanMesh.Part.HIND_L||part==MothmanMesh.Part.HIND_R;double cloak=hind?0:20*clamp((fold-48)/32);return new Pose(0,0,0,0,-s*(fold+(hind?-9:0)),s*(flap+(hind?3:-3)-13*collapse-cloak));}
		return switch(part){
			case BODY->new Pose(0,-crouch,0,lean,0,0);case HEAD->new Pose(0,0,0,-lean*.55+9*collapse,Math.sin(tick*.045)*3*(1-collapse),0);
			case ANTENNA_L,ANTENNA_R->new Pose(0,0,0,3*Math.sin(tick*.12),0,s*5*collapse);case ARM_L->new Pose(0,0,0,armL,0,-8*collapse);
			case ARM_R->new Pose(0,0,0,armR,0,8*collapse);case FOREARM_L->new Pose(0,0,0,forearmL,0,0);case FOREARM_R->new Pose(0,0,0,forearmR,0,0);
			case THIGH_L,THIGH_R->new Pose(0,0,0,-crouch*42,0,s*4*collapse);case SHIN_L,SHIN_R->new Pose(0,0,0,crouch*70,0,0);
			case FOOT_L,FOOT_R->new Pose(0,0,0,-crouch*28-lean,0,0);case ABDOMEN->new Pose(0,0,0,Math.sin(tick*.09)*2,0,0);default->Pose.ZERO;
		};
	}
	/**
	 * Rotates about the pivot by roll (Z), then pitch (X), then yaw (Y), all in degrees, then adds
	 * the offset; changing this order changes every posed point.
	 */
	public static MothmanMesh.Point transform(MothmanMesh.Point p,MothmanMesh.Point pivot,Pose a){
		MothmanMesh.Point q=p.sub(pivot);double rz=Math.toRadians(a.roll);q=MothmanMesh.p(q.x()*Math.cos(rz)-q.y()*Math.sin(rz),q.x()*Math.sin(rz)+q.y()*Math.cos(rz),q.z());
		double rx=Math.toRadians(a.pitch);q=MothmanMesh.p(q.x(),q.y()*Math.cos(rx)-q.z()*Math.sin(rx),q.y()*Math.sin(rx)+q.z()*Math.cos(rx));
		double ry=Math.toRadians(a.yaw);q=MothmanMesh.p(q.x()*Math.cos(ry)+q.z()*Math.sin(ry),q.y(),-q.x()*Math.sin(ry)+q.z()*Math.cos(ry));
		return MothmanMesh.p(q.x()+pivot.x()+a.x,q.y()+pivot.y()+a.y,q.z()+pivot.z()+a.z);
	}
	public static MothmanMesh.Point local(MothmanMesh.Point p,MothmanMesh.Part part,Scene scene,double tick,boolean menu){
		// Applies the part's own pose first, then each ancestor's pose about its pivot, so a
		// parent's rotation carries its already-posed children.
		for(MothmanMesh.Part current=part;current!=null;current=current.parent)p=transform(p,MothmanMesh.pivot(current),pose(current,scene,tick,menu));
		return p;
	}
	public static MothmanMesh.Point vertex(MothmanMesh.Point p,MothmanMesh.Part part,Scene scene,double tick,boolean menu,Frame frame){
		// The root frame uses the origin as its pivot, so its yaw turns the body about the origin
		// before the root position is added.
		MothmanMesh.Point q=local(p,part,scene,tick,menu);return transform(q,MothmanMesh.p(0,0,0),new Pose(frame.position.x(),frame.position.y(),frame.position.z(),frame.pitch,frame.yaw,frame.roll));
	}

	/**
	 * Caption windows follow the timeline constants, and PARRIED reuses the swoop captions until
	 * PARRY_TICK.
	 */
	public static String phase(Scene scene,int tick){return switch(scene){
		case VEIL->tick<OPEN_TELL?"날개를 망토처럼 접고 몸을 감쌈 · 붉은 눈은 노출":tick<OPEN_HIT+8?"날개를 크게 펼침 · 근거리 인분 충격파":"짧은 후딜 · 다음 접근 준비";
		case SWOOP->tick<FLY_START?"몸을 낮추고 날개를 당김 · 접근 예고":tick<FLY_END?"짧은 저공 활공 · 확정된 지점에 착지":tick<SLAM_HIT?"착지 후 양팔을 들어 내려찍기 예고":tick<PARRY_TICK+10?"양 발톱 내려찍기 · 패링 기회 제안":"지상 후딜 · 날개 접고 재정비";
		case CLAW->tick<18?"왼팔을 뒤로 당기며 첫 타 예고":tick<32?"왼쪽 발톱 베기":tick<44?"몸을 반대로 틀며 두 번째 타 예고":tick<58?"오른쪽 발톱 베기":"두 번의 공격 후 회복 · 붙어서 반격 가능";
		case DUST->tick<90?"비행 중인 미니 나방이 차례로 인분탄 발사 · 본체는 투사체를 쏘지 않음":"미니 나방은 계속 비행 · 본체와 독립된 원거리 압박";
		case PARRIED->tick<PARRY_TICK?phase(Scene.SWOOP,tick):tick<PARRY_TICK+10?"지정 내려찍기 패링 성공을 가정 · 뒤로 밀리고 날개 처짐":tick<DOWN_END?"웅크린 반격 창 · 일반 방패 방어와 구분":"날개와 자세를 회복 · 다음 행동 준비";
		case SUPPORT->tick<80?"미니 나방 8마리 누적 상태 예시 · 발사 전 위치·방향 안내 없음":tick<110?"가장 오래된 2마리 교체 · 새 나방이 합류":tick<150?"플레이어가 미니 나방 하나 처치 · 해당 탄환 정리":"전투 종료 예시 · 모든 미니 나방과 탄환 정리";
		case SUMMON->"날개를 펼쳐 미니 나방 2마리 호출 · 독립 소환 패턴";
	};}
}
