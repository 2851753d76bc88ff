package com.ralbefen.mts;

import com.ralbefen.ASE.agent.pushagent.PushData;
import com.ralbefen.common.security.MailSecurity;
import com.ralbefen.external.message.BnkMessageItem;
import com.ralbefen.external.message.BnkMessageSender;
import com.ralbefen.external.push.BnkPushData;
import com.ralbefen.external.push.BnkPushSender;
import com.ralbefen.external.push.MicePushSender;
import com.ralbefen.external.security.mail.CabsoftMailSecurity;
import com.ralbefen.external.talk.BnkTalkData;
import com.ralbefen.external.talk.BnkTalkSender;
import com.ralbefen.mts.util.MonitorInfo;
import com.ralbefen.mts.util.dto.Job;
import com.ralbefen.mts.util.dto.SendItem;

import java.io.BufferedReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

/**
 * 엔진 대신 발송 작업 하나, 또는 메일 보안 모듈 하나를 실행한다.
 *
 * <pre>
 * Launcher &lt;BnkMessageSender|BnkPushSender|MicePushSender|BnkTalkSender&gt; &lt;settings&gt; &lt;targets&gt;
 * Launcher mail &lt;MailSecurity class&gt; &lt;settings&gt; &lt;message file&gt; &lt;key&gt; [argument ...]
 * </pre>
 */
public class Launcher {
	public static void main(String[] args) throws Exception {
		if(args.length >= 5 && "mail".equals(args[0])) {
			System.out.println(encodeMail(args[1], loadProperties(args[2]), Files.readString(Path.of(args[3])), args[4],
					Arrays.copyOfRange(args, 5, args.length)));
			return;
		}
		if(args.length != 3) {
			System.err.println("usage: Launcher <sender> <settings> <targets> | Launcher mail <class> <settings> <message file> <key> [argument ...]");
			System.exit(2);
		}
		Properties settings = loadProperties(args[1]);
		MonitorInfo info = new MonitorInfo(settings.getProperty("job.tid"), settings.getProperty("job.client"),
				settings.getProperty("job.send.mode"), settings.getProperty("job.callback"));
		SendProcessManager sender;
		try (BufferedReader targets = Files.newBufferedReader(Path.of(args[2]))) {
			sender = send(args[0], settings, info, targets);
		}
		System.out.println("targets handled: " + info.getUMSResult() + ", success: " + info.getSuccessCnt()
				+ (sender.m_exception == null ? "" : ", exception: " + sender.m_exception));
	}

	private static Properties loadProperties(String path) throws Exception {
		Properties props = new Properties();
		try (Reader reader = Files.newBufferedReader(Path.of(path))) {
			props.load(reader);
		}
		return props;
	}

	/**
	 * Does the engine's part around a sender: loads Config_2, builds the Job from the settings,
	 * queues the targets, then runs the sender to its end. Stopping the program stops the job
	 * after the target in hand.
	 */
	public static SendProcessManager send(String senderName, Properties settings, MonitorInfo info, BufferedReader targets) throws Exception {
		Config_2.load(settings);
		Hashtable<String, String> command = new Hashtable<String, String>();
		command.put("_CHANNEL_TYPE", settings.getProperty("job.channel.type", ""));
		Job job = new Job(Integer.parseInt(settings.getProperty("job.service.no")), Boolean.parseBoolean(settings.getProperty("job.schedule")), command);
		SendTargetQueue queue = new SendTargetQueue();
		SendProcessManager sender;
		switch(senderName) {
		case "BnkMessageSender":
			readTargets(targets, BnkMessageItem.class, queue);
			sender = new BnkMessageSender(job, info, queue);
			break;
		case "BnkPushSender":
			readTargets(targets, BnkPushData.class, queue);
			sender = new BnkPushSender(job, info, queue);
			break;
		case "MicePushSender":
			readTargets(targets, PushData.class, queue);
			sender = new MicePushSender(job, info, queue);
			break;
		case "BnkTalkSender":
			readTargets(targets, BnkTalkData.class, queue);
			sender = new BnkTalkSender(job, info, queue);
			break;
		default:
			throw new IllegalArgumentException("unknown sender " + senderName);
		}
		Thread stopper = new Thread(() -> {
			info.stop();
			try {
				sender.join();
			} catch (InterruptedException e) {
			}
		});
		Runtime.getRuntime().addShutdownHook(stopper);
		sender.start();
		sender.join();
		Runtime.getRuntime().removeShutdownHook(stopper);
		return sender;
	}

	/**
	 * A header line names the item's fields, then each line is one item; both are split on '|'.
	 * An empty value leaves the field unset, and a list (arrFileName) is split on ','.
	 */
	private static void readTargets(BufferedReader targets, Class<? extends SendItem> itemClass, SendTargetQueue queue) throws Exception {
		String[] fields = targets.readLine().split("\\|");
		String line;
		while((line = targets.readLine()) != null) {
			if(line.isBlank()) {
				continue;
			}
			String[] values = line.split("\\|", -1);
			SendItem item = itemClass.getDeclaredConstructor().newInstance();
			for(int i = 0; i < fields.length && i < values.length; i++) {
				if(!values[i].isEmpty()) {
					setField(item, fields[i].trim(), values[i]);
				}
			}
			queue.addTargetQueue(item);
		}
	}

	private static void setField(SendItem item, String field, String value) throws Exception {
		String setter = "set" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
		for(Method method : item.getClass().getMethods()) {
			if(method.getName().equals(setter) && method.getParameterCount() == 1) {
				Class<?> type = method.getParameterTypes()[0];
				method.invoke(item, type == int.class ? Integer.valueOf(value) : type == long.class ? Long.valueOf(value)
						: type == boolean.class ? Boolean.valueOf(value) : type == String[].class ? value.split(",") : value);
				return;
			}
		}
		throw new IllegalArgumentException("no field " + field + " in " + item.getClass().getSimpleName());
	}

	/**
	 * Runs a mail encoder as a mail engine does. CabsoftMailSecurity takes a subject, a watermark
	 * letter and pairs of rpx layout and XML data files; the others take no further argument, one
	 * (the three-argument encode) or several (the attachment list).
	 */
	public static String encodeMail(String className, Properties settings, String message, String key, String[] args) throws Exception {
		MailSecurity security = (MailSecurity)Class.forName("com.ralbefen.external.security.mail." + className).getDeclaredConstructor().newInstance();
		security.setAdditionalConfig(settings);
		if(security instanceof CabsoftMailSecurity) {
			int docs = (args.length - 2) / 2;
			String[] rpxFiles = new String[docs];
			String[] xmls = new String[docs];
			String[] letters = new String[docs];
			for(int i = 0; i < docs; i++) {
				rpxFiles[i] = args[2 + 2 * i];
				xmls[i] = Files.readString(Path.of(args[3 + 2 * i]));
				letters[i] = args[1];
			}
			return ((CabsoftMailSecurity)security).encode(message, args[0], rpxFiles, xmls, letters, key);
		}
		if(args.length == 0) {
			return security.encode(message, key);
		}
		return args.length == 1 ? security.encode(message, key, args[0]) : security.encode(message, key, args);
	}
}
